/*
 * Fills the view with a bar whose right end has a V-shaped notch. The path is rebuilt on every
 * draw from the current size and filled with the paint colour set through setColor.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Coloured flag behind a live-video label: a bar whose right end is cut into a point.
 */
public class LiveVideoFlagView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public LiveVideoFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The notch reaches half the height in from the right edge: for w=100 and h=40 its inner
        // vertex is at (80, 20).
        float point = h / 2f;
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(w - point, h / 2f);
        mPath.lineTo(w, h);
        mPath.lineTo(0, h);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
