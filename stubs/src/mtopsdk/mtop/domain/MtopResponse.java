/* Stand-in for the gateway client SDK: the failed answer of a gateway call (ret code and message). */
package mtopsdk.mtop.domain;

public class MtopResponse {
    /** No gateway reachable (no response folder set). */
    public static final String NO_NETWORK = "ANDROID_SYS_NO_NETWORK";
    /** The gateway gave no answer for the API (no response file). */
    public static final String NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";
    public static final String PARSE_ERROR = "ANDROID_SYS_JSONDATA_PARSE_ERROR";
    private static final String SESSION_EXPIRED = "FAIL_SYS_SESSION_EXPIRED";
    private static final String SID_INVALID = "ERR_SID_INVALID";

    private final String api;
    private final String retCode;
    private final String retMsg;

    public MtopResponse(String api, String retCode, String retMsg) {
        this.api = api;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public boolean isNetworkError() {
        return NO_NETWORK.equals(retCode) || NETWORK_ERROR.equals(retCode);
    }

    public boolean isSessionInvalid() {
        return SESSION_EXPIRED.equals(retCode) || SID_INVALID.equals(retCode);
    }

    @Override
    public String toString() {
        return "MtopResponse[" + api + " " + retCode + "::" + retMsg + "]";
    }
}
