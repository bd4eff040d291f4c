/*
 * Requests route predictions for recognized text through AudioRouterBusiness and passes the
 * filtered list to the current PredictCallback. The constructor also sends a "getDemos" request
 * whenever the demo pool cannot yet supply a sample, and onSuccess fills AssistantDemoProducer
 * from every returned routerDemo. Results are tagged with the input text, split words, top route
 * id and data id, and then a final "none" choice with id -2 is appended. userChoose posts the
 * chosen route back through the same business object.
 */
package com.taobao.alijk.assistant;

import com.taobao.alijk.GlobalConfig;
import com.taobao.alijk.business.AudioRouterBusiness;
import com.taobao.alijk.business.in.GetVoiceRouterPredictInData;
import com.taobao.alijk.business.out.GetVoiceRouterPredictOutData;
import com.taobao.alijk.business.out.PredictResult;
import com.taobao.alijk.business.out.VoiceRouterWord;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.Iterator;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class AudioRouter implements IRemoteBusinessRequestListener {

    public static final String TAG ="AudioRouter";
    /**
     * When true, results with zero or negative probability are kept instead of removed.
     */
    public static boolean DEBUG_MODE = false;

    private AudioRouterBusiness audioRouterBusiness;

    public interface PredictCallback {
        void callback(List<PredictResult> predictResult);
        void failed();
    }

    /**
     * Only one callback is held. Each route call replaces it, so a late response to an earlier
     * call goes to the newest callback.
     */
    private PredictCallback predictCallback;

    public AudioRouter() {
        audioRouterBusiness = new AudioRouterBusiness();
        audioRouterBusiness.setRemoteBusinessRequestListener(this);
        // getDemos returns null while fewer than four demos are pooled, which is the case that
        // triggers this request.
        if (AssistantDemoProducer.getInstance().getDemos() == null
                || AssistantDemoProducer.getInstance().getDemos().size() == 0) {
            audioRouterBusiness.getVoiceRouterPredictResult("getDemos",false);
        }
    }

    public void route(String voiceContent,PredictCallback callback) {
        predictCallback = callback;
        audioRouterBusiness.getVoiceRouterPredictResult(voiceContent,true);
    }

    public void userChoose(String voiceContent, List<VoiceRouterWord> hotWords, int firstChoiceRouterId
            , int userChoiceRouterId,long dataId) {
        audioRouterBusiness.postVoiceRouterData(voiceContent,hotWords,firstChoiceRouterId,userChoiceRouterId,dataId);
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object data, int requestType, MtopResponse mtopResponse) {
        TaoLog.Logd(TAG, mtopResponse.getRetMsg());
        // 6：获取语音路由预测结果的请求
        if (requestType == AudioRouterBusiness.TYPE_GET_VOICE_ROUTER_PREDICT
                && predictCallback != null) {
            predictCallback.failed();
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object data, int requestType, Object retData) {
        // Only the prediction request is handled. Callbacks are null-checked because a response can
        // arrive before route sets one.
        if (requestType == AudioRouterBusiness.TYPE_GET_VOICE_ROUTER_PREDICT) {
            GetVoiceRouterPredictInData inData = (GetVoiceRouterPredictInData) data;
            GetVoiceRouterPredictOutData outData = (GetVoiceRouterPredictOutData) retData;
            if (outData.classes != null && outData.classes.size() > 0) {
                Iterator<PredictResult> iterator = outData.classes.iterator();
                while (iterator.hasNext()) {
                    PredictResult predictResult = iterator.next();
                    // The demo is pooled before the probability filter runs, so even results that
                    // get dropped add their demo.
                    AssistantDemoProducer.getInstance().putDemo(predictResult.routerDemo);
                    if (!DEBUG_MODE) {
                        if (predictResult.probability <= 0) {
                            // Removing through the iterator is what allows the list to change
                            // during this loop.
                            iterator.remove();
                            continue;
                        }
                    }
                    // decoratePredictResult reads classes.get(0) after any earlier removals, so
                    // the first choice is the first surviving result. For example, with ids 5
                    // (probability 0), 7 (0.6) and 9 (0.3), id 5 is removed and both 7 and 9 get
                    // firstChoiceRouterId 7.
                    decoratePredictResult(predictResult,inData,outData);
                }
                if (outData.classes.size() > 0) {
                    //人工干预加一个无选项
                    PredictResult noneResult = new PredictResult();
                    // Built after filtering and added last, so it carries the same first choice
                    // and data id as the real results.
                    noneResult.routerCategory ="无";
                    noneResult.routerMessage = GlobalConfig.getApplication().getString(R.string.selvodor_assistant_all_not);
                    noneResult.routerId = -2;
                    decoratePredictResult(noneResult,inData,outData);
                    outData.classes.add(noneResult);
                    if (predictCallback != null) {
                        predictCallback.callback(outData.classes);
                    }
                } else {
                    // Every result was filtered out, so the call counts as a failure even though
                    // the server answered.
                    if (predictCallback != null) {
                        predictCallback.failed();
                    }
                }
            } else {
                if (predictCallback != null) {
                    predictCallback.failed();
                }
            }
        }
    }

    private void decoratePredictResult(PredictResult predictResult, GetVoiceRouterPredictInData getVoiceRouterPredictInData
            , GetVoiceRouterPredictOutData getVoiceRouterPredictOutData) {
        predictResult.voiceContent = getVoiceRouterPredictInData.voiceContent;
        predictResult.wordList = getVoiceRouterPredictOutData.splitWords;
        predictResult.firstChoiceRouterId = getVoiceRouterPredictOutData.classes.get(0).routerId;
        predictResult.dataId = getVoiceRouterPredictOutData.dataId;
    }

}
