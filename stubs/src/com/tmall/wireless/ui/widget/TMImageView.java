/*
 * Stand-in for the Tmall UI kit: its network ImageView. No image is downloaded: setImageUrl shows
 * the placeholder (the one set, else a plain grey default unless disabled); an empty url shows the
 * error image if one is set.
 */
package com.tmall.wireless.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tmall.wireless.ui.feature.TMImageLoadFeature;
import com.tmall.wireless.ui.feature.customShape.TMBorderCircleViewFeature;

public class TMImageView extends ImageView {
    private static final int DEFAULT_PLACE_HOLD_COLOR = Color.LTGRAY;

    private boolean mDefaultPlaceHoldDisabled;
    private Drawable mPlaceHold;
    private int mErrorImageResId;
    private TMBorderCircleViewFeature mCircleFeature;
    private final TMImageLoadFeature mImageLoadFeature = new TMImageLoadFeature();

    public TMImageView(Context context) {
        super(context);
    }

    public TMImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TMImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void disableDefaultPlaceHold(boolean disable) {
        mDefaultPlaceHoldDisabled = disable;
    }

    public void setPlaceHoldDrawable(Drawable drawable) {
        mPlaceHold = drawable;
    }

    public void setPlaceHoldImageResId(int resId) {
        mPlaceHold = getResources().getDrawable(resId);
    }

    public void setErrorImageResId(int resId) {
        mErrorImageResId = resId;
    }

    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url) && mErrorImageResId != 0) {
            setImageResource(mErrorImageResId);
        } else if (mPlaceHold != null) {
            setImageDrawable(mPlaceHold);
        } else if (!mDefaultPlaceHoldDisabled) {
            setImageDrawable(new ColorDrawable(DEFAULT_PLACE_HOLD_COLOR));
        } else {
            setImageDrawable(null);
        }
    }

    public void addFeature(TMBorderCircleViewFeature feature) {
        mCircleFeature = feature;
        invalidate();
    }

    public TMImageLoadFeature getImageLoadFeature() {
        return mImageLoadFeature;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCircleFeature == null) {
            super.onDraw(canvas);
            return;
        }
        mCircleFeature.beforeDraw(canvas, this);
        super.onDraw(canvas);
        mCircleFeature.afterDraw(canvas, this);
    }
}
