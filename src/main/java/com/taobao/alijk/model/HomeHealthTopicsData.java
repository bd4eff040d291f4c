/*
 * Serializable list item carrying a health topic list and its heading text, with
 * HomeHealthTopicsProvider as its view provider class.
 */
package com.taobao.alijk.model;

import com.taobao.alijk.adapter.provider.HomeHealthTopicsProvider;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.business.out.HealthTopicData;

import java.io.Serializable;
import java.util.List;

public class HomeHealthTopicsData implements IItemBean,Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form's identity independent of
     * compiler-generated values.
     */
    private static final long serialVersionUID = 630200290657329835L;

    /**
     * Starts true, so a new instance counts as network data until setNewDataFromNet(false) is
     * called.
     */
    private boolean isNewDataFromNet = true;
    private String healthTopicName;  //话题列表 标题文案
    /**
     * Elements must also be Serializable for this object to serialize; the setter stores the list
     * as given.
     */
    private List<HealthTopicData> healthTopicList;  //话题列表

    public boolean isNewDataFromNet() {
        return isNewDataFromNet;
    }

    public void setNewDataFromNet(boolean isNewDataFromNet) {
        this.isNewDataFromNet = isNewDataFromNet;
    }

    public String getHealthTopicName() {
        return healthTopicName;
    }

    public void setHealthTopicName(String healthTopicName) {
        this.healthTopicName = healthTopicName;
    }

    public List<HealthTopicData> getHealthTopicList() {
        return healthTopicList;
    }

    public void setHealthTopicList(List<HealthTopicData> healthTopicList) {
        this.healthTopicList = healthTopicList;
    }

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return HomeHealthTopicsProvider.class;
    }
}
