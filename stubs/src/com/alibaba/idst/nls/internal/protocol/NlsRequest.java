/* Stand-in for the speech SDK: the parameters of a recognition request. No server is asked, so they are not kept. */
package com.alibaba.idst.nls.internal.protocol;

import com.alibaba.idst.nls.internal.protocol.GdsContent.GdsContent;

public class NlsRequest {

    public NlsRequest(NlsRequestProto proto) {
    }

    public void setApp_key(String appKey) {
    }

    public void setAsr_sc(String asrSc) {
    }

    public void setExt_userData(String key, String value) {
    }

    public void setGdsContent(GdsContent gdsContent) {
    }
}
