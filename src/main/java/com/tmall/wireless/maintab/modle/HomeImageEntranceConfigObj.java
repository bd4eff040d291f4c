package com.tmall.wireless.maintab.modle;

/**
 * The home image entrance from the skin config: image, target and width/height rate times 100.
 */
public class HomeImageEntranceConfigObj {
    private String imageUrl;
    private String targetUrl;
    private int imageWHRate;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getImageWHRate() {
        return imageWHRate;
    }
}
