/*
 * Serializable holder for one health topic: the four text fields have getters only, so nothing in
 * this class writes them, while position alone has a setter for the caller.
 */
package com.taobao.alijk.business.out;

import java.io.Serializable;

/**
 * One health topic (titles, picture and link); the position is set when it is shown.
 */
public class HealthTopicData implements Serializable {
    private static final long serialVersionUID = -6031773329411572830L;

    private String mainTitle;
    private String subTitle;
    private String imgUrl;
    private String action;
    /**
     * Zero until setPosition is called, as an int field defaults to 0.
     */
    private int position;

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAction() {
        return action;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
