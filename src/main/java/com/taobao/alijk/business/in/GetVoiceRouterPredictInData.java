package com.taobao.alijk.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request of the voice router prediction. It comes back as the callback's context data, so the
 * listener can read what was asked.
 */
public class GetVoiceRouterPredictInData extends DianApiInData {
    /** 识别出的语音文本 */
    public String voiceContent;
}
