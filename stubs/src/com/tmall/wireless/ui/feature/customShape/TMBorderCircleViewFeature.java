/* Stand-in for the Tmall UI kit: a view feature that shows a TMImageView's image as a circle with a border ring. */
package com.tmall.wireless.ui.feature.customShape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class TMBorderCircleViewFeature {
    private int mBorderWidth;
    private int mPadding;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();

    public TMBorderCircleViewFeature() {
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * @param width   ring width in px
     * @param padding space in px between the image circle and the ring
     * @param color   ring colour (ARGB)
     */
    public void setBorder(int width, int padding, int color) {
        mBorderWidth = width;
        mPadding = padding;
        mBorderPaint.setStrokeWidth(width);
        mBorderPaint.setColor(color);
    }

    private float radius(View view) {
        return Math.min(view.getWidth(), view.getHeight()) / 2f;
    }

    /** Clips the canvas to the image circle; call before the view draws its image. */
    public void beforeDraw(Canvas canvas, View view) {
        float r = radius(view) - mBorderWidth - mPadding;
        mClip.reset();
        mClip.addCircle(view.getWidth() / 2f, view.getHeight() / 2f, Math.max(r, 0), Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
    }

    /** Ends the clip and draws the ring; call after the view drew its image. */
    public void afterDraw(Canvas canvas, View view) {
        canvas.restore();
        if (mBorderWidth > 0) {
            canvas.drawCircle(view.getWidth() / 2f, view.getHeight() / 2f, radius(view) - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
