/*
 * Builds the two voice router gateway calls and sends each through
 * BaseRemoteBusiness.startRequest, returning the per-request handle so a caller can drop one
 * answer without stopping the other. The predict call's reply is parsed as
 * GetVoiceRouterPredictOutData and reported under type 6; the report call names no reply class and
 * is reported under type 7.
 */
package com.taobao.alijk.business;

import com.taobao.alijk.business.in.GetVoiceRouterPredictInData;
import com.taobao.alijk.business.out.GetVoiceRouterPredictOutData;
import com.taobao.alijk.business.out.VoiceRouterWord;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.List;

/**
 * Voice router: predicts the pages a spoken sentence may ask for, and reports the page the user
 * took so the prediction can learn from it.
 */
public class AudioRouterBusiness extends BaseRemoteBusiness {
    public static final String API_GET_VOICE_ROUTER_PREDICT = "mtop.alijk.voicerouter.predict";
    public static final String API_POST_VOICE_ROUTER_DATA = "mtop.alijk.voicerouter.postData";

    /**
     * Request types the listener gets back, so it can tell a prediction reply from a report reply
     * that arrive on the same business.
     */
    public static final int TYPE_GET_VOICE_ROUTER_PREDICT = 6;
    public static final int TYPE_POST_VOICE_ROUTER_DATA = 7;

    /**
     * @param needPredict false only asks for demo sentences (routerDemo); true predicts voiceContent
     */
    public RemoteBusiness getVoiceRouterPredictResult(String voiceContent, boolean needPredict) {
        GetVoiceRouterPredictInData inData = new GetVoiceRouterPredictInData();
        inData.setAPI_NAME(API_GET_VOICE_ROUTER_PREDICT);
        inData.setVERSION("1.0");
        // Kept on the request object as well as sent as a parameter, so the listener can read the
        // sentence back from the callback context.
        inData.voiceContent = voiceContent;
        inData.addDataParam("voiceContent", voiceContent);
        inData.addDataParam("needPredict", String.valueOf(needPredict));
        return startRequest(inData, GetVoiceRouterPredictOutData.class, TYPE_GET_VOICE_ROUTER_PREDICT);
    }

    /**
     * @param userChoiceRouterId -1 when the top prediction was opened without asking
     */
    public RemoteBusiness postVoiceRouterData(String voiceContent, List<VoiceRouterWord> hotWords, int firstChoiceRouterId,
                                              int userChoiceRouterId, long dataId) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_POST_VOICE_ROUTER_DATA);
        inData.setVERSION("1.0");
        inData.addDataParam("voiceContent", voiceContent);
        // Joins the hot words with commas, skipping null entries and null words: words "head",
        // null, "pain" give "head,pain"; a null or empty list sends an empty string.
        StringBuilder words = new StringBuilder();
        if (hotWords != null) {
            for (VoiceRouterWord hotWord : hotWords) {
                if (hotWord == null || hotWord.word == null) {
                    continue;
                }
                if (words.length() > 0) {
                    words.append(",");
                }
                words.append(hotWord.word);
            }
        }
        inData.addDataParam("hotWords", words.toString());
        // Ids are sent as decimal text, so a userChoiceRouterId of -1 goes out as "-1".
        inData.addDataParam("firstChoiceRouterId", String.valueOf(firstChoiceRouterId));
        inData.addDataParam("userChoiceRouterId", String.valueOf(userChoiceRouterId));
        inData.addDataParam("dataId", String.valueOf(dataId));
        return startRequest(inData, null, TYPE_POST_VOICE_ROUTER_DATA);
    }
}
