/* Stand-in for the gateway client SDK: the request of one gateway call (API name, version, flag and
 * string parameters). */
package com.taobao.ecoupon.network;

import java.util.LinkedHashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DianApiInData implements IMTOPDataObject {
    private String API_NAME;
    private String VERSION;
    private boolean NEED_ECODE;
    private Map<String, String> dataParams = new LinkedHashMap<String, String>();

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String apiName) {
        API_NAME = apiName;
    }

    public void setVERSION(String version) {
        VERSION = version;
    }

    public void setNEED_ECODE(boolean needEcode) {
        NEED_ECODE = needEcode;
    }

    public void addDataParam(String key, String value) {
        dataParams.put(key, value);
    }
}
