/* Stand-in for the speech SDK: the parameters of a recognition request (kept; no server is asked). */
package com.alibaba.idst.nls.internal.protocol;

import com.alibaba.idst.nls.internal.protocol.GdsContent.GdsContent;

import java.util.HashMap;
import java.util.Map;

public class NlsRequest {
    private final NlsRequestProto mProto;
    private String mAppKey;
    private String mAsrSc;
    private GdsContent mGdsContent;
    private final Map<String, String> mExtUserData = new HashMap<String, String>();

    public NlsRequest(NlsRequestProto proto) {
        mProto = proto;
    }

    public void setApp_key(String appKey) {
        mAppKey = appKey;
    }

    /** Audio coding of the upload ("opu"). */
    public void setAsr_sc(String asrSc) {
        mAsrSc = asrSc;
    }

    public void setExt_userData(String key, String value) {
        mExtUserData.put(key, value);
    }

    public void setGdsContent(GdsContent gdsContent) {
        mGdsContent = gdsContent;
    }
}
