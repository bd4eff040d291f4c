/* Stand-in for the speech SDK: wrapper of a GdsContent, serialised by callers into the request's user data. */
package com.alibaba.idst.nls.internal.protocol;

import com.alibaba.idst.nls.internal.protocol.GdsContent.GdsContent;

public class NlsRequestGds {
    private GdsContent content;

    public void setContent(GdsContent content) {
        this.content = content;
    }
}
