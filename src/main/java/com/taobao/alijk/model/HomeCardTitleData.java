/*
 * Mutable list item for a home card title row; getViewProviderClass ties every instance, whatever
 * its type, to HomeCardTitleProvider as the class that displays it.
 */
package com.taobao.alijk.model;

import com.taobao.alijk.adapter.provider.HomeCardTitleProvider;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;

/**
 * Title row of a home card: the title, the "more" page and the control name logged when it opens.
 */
public class HomeCardTitleData implements IItemBean {

    /**
     * HealthTopics is the only value.
     */
    public enum TitleType {
        HealthTopics
    }

    private String title;
    private String url;
    private String moreControlName;
    private TitleType type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMoreControlName() {
        return moreControlName;
    }

    public void setMoreControlName(String moreControlName) {
        this.moreControlName = moreControlName;
    }

    public void setType(TitleType type) {
        this.type = type;
    }

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return HomeCardTitleProvider.class;
    }
}
