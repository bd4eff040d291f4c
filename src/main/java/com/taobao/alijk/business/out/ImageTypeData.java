/*
 * Collects banner images as three parallel lists, where index i in each list refers to the same
 * banner: image URL, target URL and width-to-height ratio.
 */
package com.taobao.alijk.business.out;

import android.text.TextUtils;

import com.tmall.wireless.maintab.modle.HomeImageEntranceConfigObj;

import java.util.ArrayList;
import java.util.List;

public class ImageTypeData {
    private List<String> mUrls = new ArrayList<String>();        // 图片地址列表
    private List<String> mTargets = new ArrayList<String>();    // 对应的跳转地址
    private List<Float> mImageWHRate = new ArrayList<Float>();  //宽高比

    public List<String> getTargets() {
        return mTargets;
    }

    /**
     * Replaces the list outright, so keep it the same length as the URL and ratio lists to keep
     * indices aligned.
     */
    public void setTargets(List<String> targets) {
        mTargets = targets;
    }

    public List<String> getUrls() {
        return mUrls;
    }

    public void setUrls(List<String> urls) {
        mUrls = urls;
    }

    public List<Float> getImageWHRate() {
        return mImageWHRate;
    }

    // 为首页Banner数据增加一项数据
    public void addImage(final HomeImageEntranceConfigObj banner) {
        // Appends only when the image URL is non-empty and the ratio is non-zero, and the target
        // URL is not checked. The ratio is divided by 100, so 150 becomes 1.5f. A null banner
        // throws.
        if (!TextUtils.isEmpty(banner.getImageUrl()) && (banner.getImageWHRate() != 0)) {
            mUrls.add(banner.getImageUrl());
            mTargets.add(banner.getTargetUrl());
            mImageWHRate.add(banner.getImageWHRate() / 100.0f);
        }
    }
}
