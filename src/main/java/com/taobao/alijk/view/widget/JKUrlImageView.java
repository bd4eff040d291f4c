package com.taobao.alijk.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tmall.wireless.ui.widget.TMImageView;

/**
 * The app's image view for pictures given by URL, on the UI kit's TMImageView (placeholder, error
 * image, features).
 */
public class JKUrlImageView extends TMImageView {

    public JKUrlImageView(Context context) {
        super(context);
    }

    public JKUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The URL is used as given, without any size suffix.
     */
    public void setRawImageUrl(String url) {
        setImageUrl(url);
    }
}
