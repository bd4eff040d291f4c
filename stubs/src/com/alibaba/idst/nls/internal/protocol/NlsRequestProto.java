/* Stand-in for the speech SDK: per-device part of a request (nothing is sent, so nothing is kept). */
package com.alibaba.idst.nls.internal.protocol;

import android.content.Context;

public class NlsRequestProto {

    public NlsRequestProto(Context context) {
    }
}
