package com.taobao.alijk.business.out;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Route predictions for one sentence, best first. classes is changed in place by the caller.
 */
public class GetVoiceRouterPredictOutData implements IMTOPDataObject, Serializable {
    public long dataId;
    public List<PredictResult> classes;
    public List<VoiceRouterWord> splitWords;
}
