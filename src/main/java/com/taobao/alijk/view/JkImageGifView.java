package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.alijk.view.widget.JKUrlImageView;

/**
 * Image (still or animated) given by URL or local path; shown like JKUrlImageView.
 */
public class JkImageGifView extends JKUrlImageView {

    public JkImageGifView(Context context) {
        super(context);
    }

    public JkImageGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JkImageGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUrlOrPath(String urlOrPath) {
        setImageUrl(urlOrPath);
    }
}
