package com.taobao.alijk.business.out;

import java.io.Serializable;
import java.util.List;

/**
 * One predicted target page for a voice request, or a demo sentence when isDemo is set.
 */
public class PredictResult implements Serializable {
    public int routerId;
    public String routerCategory;
    public String routerDescription;
    public String routerMessage;
    public String routerUrl;
    public String routerDemo;
    public double probability;

    /** 本地字段 */
    public boolean isDemo;
    public String voiceContent;
    public List<VoiceRouterWord> wordList;
    public int firstChoiceRouterId;
    public long dataId;
}
