/* Stand-in for the gateway client SDK: the request of one gateway call (API name, version, flags and
 * string parameters). Subclasses may add fields; they travel with the request as well. */
package com.taobao.ecoupon.network;

import java.util.LinkedHashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DianApiInData implements IMTOPDataObject {
    private String API_NAME;
    private String VERSION;
    private boolean NEED_ECODE;
    private boolean NEED_SESSION;
    private Map<String, String> dataParams = new LinkedHashMap<String, String>();

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String apiName) {
        API_NAME = apiName;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String version) {
        VERSION = version;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean needEcode) {
        NEED_ECODE = needEcode;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean needSession) {
        NEED_SESSION = needSession;
    }

    public void addDataParam(String key, String value) {
        dataParams.put(key, value);
    }
}
