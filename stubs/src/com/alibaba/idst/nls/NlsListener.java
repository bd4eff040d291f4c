/* Stand-in for the speech SDK: result callbacks (main thread). */
package com.alibaba.idst.nls;

public abstract class NlsListener {
    /**
     * A recognition result. asr_out: JSON {"result": text}; results: JSON
     * {"smartr_out": {...}} (with "uds_out" when understanding output exists); out: JSON
     * {"uds_out": "<understanding output as JSON text>"} or null.
     */
    public static class RecognizedResult {
        public String asr_out;
        public String results;
        public String out;
    }

    /** status: 0 recognised, 4 nothing recognised (see NlsClient for the codes). */
    public void onRecognizingResult(int status, RecognizedResult result) {
    }

    /** status: 6 first chunk, 7 further chunk, 8 end, 530 no connection to the synthesis service. */
    public void onTtsResult(int status, byte[] ttsData) {
    }
}
