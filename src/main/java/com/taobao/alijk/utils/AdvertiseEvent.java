package com.taobao.alijk.utils;

import android.graphics.Bitmap;

import com.taobao.alijk.business.out.AdvertiseInfo;

/**
 * EventBus message for the floating advertise. Type 1 carries the advertise and its image.
 */
public class AdvertiseEvent {
    public int type;
    public AdvertiseInfo info;
    public Bitmap bitmap;

    public AdvertiseEvent(int type) {
        this.type = type;
    }
}
