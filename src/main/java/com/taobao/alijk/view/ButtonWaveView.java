/*
 * Draws expanding, fading rings around the centre of the view. After start, a repeating runnable
 * records a start time for a new ring every mSpeed ms. onDraw turns each ring's age into a radius
 * and an alpha, drops rings older than mDuration, and keeps redrawing every 16 ms while any ring
 * is left. stop ends new rings, but the existing rings finish their animation. Detaching pauses
 * the creation loop and reattaching resumes it if the view is still running.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rings that grow from the centre and fade out, a new one every speed ms, around the record button.
 */
public class ButtonWaveView extends View {

    private float mInitialRadius;
    private float mMaxRadiusRate = 0.85f;
    private long mDuration = 2000;
    private int mSpeed = 500;
    private boolean mRunning;
    private long mLastCreateTime;
    /**
     * Start times in ms, oldest first; only touched on the main thread by the runnable and onDraw.
     */
    private List<Long> mCircleStartTimes = new ArrayList<>();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            // The flag check lets a runnable that is already queued end the loop after stop.
            if (mRunning) {
                newCircle();
                postDelayed(mCreateCircle, mSpeed);
            }
        }
    };

    public ButtonWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialRadius(float radius) {
        mInitialRadius = radius;
    }

    /**
     * @param maxRadiusRate the largest ring as a share of half the view's smaller side
     */
    public void setMaxRadiusRate(float maxRadiusRate) {
        mMaxRadiusRate = maxRadiusRate;
    }

    /**
     * @param duration how long one ring lives, in ms
     */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    /**
     * @param speed ms between two new rings
     */
    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mCreateCircle.run();
        }
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mCreateCircle);
    }

    private void newCircle() {
        long now = System.currentTimeMillis();
        // A call within mSpeed ms of the last ring does nothing, so a runnable posted twice (e.g.
        // on reattach) cannot add two rings at once.
        if (now - mLastCreateTime < mSpeed) {
            return;
        }
        mCircleStartTimes.add(now);
        mLastCreateTime = now;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 200x300 view with rate 0.85 gives 200 / 2 * 0.85 = 85 px.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f * mMaxRadiusRate;
        int color = mPaint.getColor();
        long now = System.currentTimeMillis();
        Iterator<Long> iterator = mCircleStartTimes.iterator();
        while (iterator.hasNext()) {
            long startTime = iterator.next();
            // Fraction of its life a ring has used: 500 ms old with mDuration 2000 gives 0.25.
            float percent = (now - startTime) * 1.0f / mDuration;
            if (percent >= 1f) {
                iterator.remove();
                continue;
            }
            // With initial radius 20 and max 85, percent 0.25 gives 20 + 65 * 0.25 = 36.25 px and
            // alpha 191.
            float radius = mInitialRadius + (maxRadius - mInitialRadius) * percent;
            mPaint.setAlpha((int) (255 * (1f - percent)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        }
        // setAlpha changed the paint's colour, so the saved colour is put back for the next draw.
        mPaint.setColor(color);
        if (mCircleStartTimes.size() > 0) {
            // Redraws stop by themselves once every ring has expired.
            postInvalidateDelayed(16);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            // Removing first keeps at most one copy of the runnable queued.
            removeCallbacks(mCreateCircle);
            post(mCreateCircle);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mCreateCircle);
    }
}
