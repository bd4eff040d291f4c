/*
 * Makes an animated image icon draggable inside its parent view. A touch moves the view once it
 * passes the system touch slop. Until then it stays a press and ends in performClick on release.
 * Each move clamps the new position to the parent's bounds and, if a limit is set, keeps the
 * bottom edge above that screen Y.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Floating icon that the user can drag inside its parent. Its bottom edge stays above the screen
 * position set by setLayoutMaxY (0: no limit). A touch that does not move is a click.
 */
public class JKMoveGifView extends JkImageGifView {
    private int mLayoutMaxY;
    private float mDownRawX;
    private float mDownRawY;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public JKMoveGifView(Context context) {
        super(context);
    }

    public JKMoveGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKMoveGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setResourceId(int resId) {
        setImageResource(resId);
    }

    public void setLayoutMaxY(int maxY) {
        mLayoutMaxY = maxY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves; coordinates
                // relative to the view would shift with every setX/setY.
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                // Start position of the view, to which the finger's total offset is added on each
                // move.
                mDownX = getX();
                mDownY = getY();
                mDragging = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once the slop is passed, the gesture stays a drag until the next DOWN, and the
                // pressed state is cleared.
                if (!mDragging && (Math.abs(dx) > slop || Math.abs(dy) > slop)) {
                    mDragging = true;
                    setPressed(false);
                }
                if (mDragging) {
                    // Example: a view that starts at x=50 with the finger moved 30 px right goes
                    // to 80, before clamping.
                    moveTo(mDownX + dx, mDownY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!mDragging) {
                    // Only a touch that never passed the slop counts as a click.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        // Right and bottom limits that keep the whole view inside the parent.
        float maxX = parent.getWidth() - getWidth();
        float maxY = parent.getHeight() - getHeight();
        if (mLayoutMaxY > 0) {
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            // Example: parent 1000 high at screen y 200, view 100 high, limit 800 gives 800 - 200
            // - 100 = 500, below the parent limit of 900.
            maxY = Math.min(maxY, mLayoutMaxY - location[1] - getHeight());
        }
        setX(Math.max(0, Math.min(x, maxX)));
        setY(Math.max(0, Math.min(y, maxY)));
    }
}
