/* Stand-in for the speech SDK: per-device part of a request. */
package com.alibaba.idst.nls.internal.protocol;

import android.content.Context;

public class NlsRequestProto {
    private final Context mContext;

    public NlsRequestProto(Context context) {
        mContext = context;
    }
}
