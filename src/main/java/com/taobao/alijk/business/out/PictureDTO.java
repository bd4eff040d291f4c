package com.taobao.alijk.business.out;

import java.io.Serializable;

/**
 * One carousel picture of the main page or of the location banners: image, link and a text that
 * stands in for the link when the link is empty.
 */
public class PictureDTO implements Serializable {
    private static final long serialVersionUID = 4520981537311265001L;

    private String imgUrl;
    private String action;
    private String desc;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAction() {
        return action;
    }

    public String getDesc() {
        return desc;
    }
}
