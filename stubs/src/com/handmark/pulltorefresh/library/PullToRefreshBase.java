/*
 * Stand-in for the pull-to-refresh library: a vertical layout holding a header and the refreshable
 * view. Dragging down while the view is at its top grows the header (PULL_TO_REFRESH, then
 * RELEASE_TO_REFRESH past the trigger height); releasing there enters REFRESHING and calls the
 * OnRefreshListener; onRefreshComplete returns to RESET. Every state change goes to the
 * OnPullEventListener.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /** The pulled distance is the finger distance divided by this. */
    private static final float FRICTION = 2.0f;
    private static final int TRIGGER_HEIGHT_DP = 60;

    /**
     * Pulling from the start is the only mode in this stub, unlike the library, whose Mode also
     * has DISABLED, PULL_FROM_END, BOTH and MANUAL_REFRESH_ONLY, and whose setMode applies the
     * chosen one.
     */
    public enum Mode {
        PULL_FROM_START
    }

    /**
     * The library's State also has MANUAL_REFRESHING and OVERSCROLLING, which this stub never has.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private final T mRefreshableView;
    private final FrameLayout mHeader;
    private final int mTriggerHeight;
    private final int mTouchSlop;
    private State mState = State.RESET;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnPullEventListener<T> mOnPullEventListener;
    private float mDownX;
    private float mDownY;
    private boolean mBeingDragged;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTriggerHeight = (int) (TRIGGER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new FrameLayout(context);
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        mHeader.addView(progress, new FrameLayout.LayoutParams(mTriggerHeight * 2 / 3, mTriggerHeight * 2 / 3, Gravity.CENTER));
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Creates the view that scrolls and gets refreshed. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its very top, so a pull may start. */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** Pulling from the start is the only mode. */
    public void setMode(Mode mode) {
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    /** Ends a refresh: hides the header and goes back to RESET. */
    public void onRefreshComplete() {
        if (mState == State.REFRESHING) {
            // The header disappears at once in this stub, where the library scrolls it back with
            // an animation.
            setHeaderHeight(0);
            setState(State.RESET);
        }
    }

    private void setState(State state) {
        if (mState == state) {
            return;
        }
        mState = state;
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, state, Mode.PULL_FROM_START);
        }
        if (state == State.REFRESHING && mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) mHeader.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            mHeader.setLayoutParams(params);
        }
    }

    private boolean canPull() {
        return mState != State.REFRESHING && isReadyForPullStart();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (!mBeingDragged && dy > mTouchSlop && dy > Math.abs(event.getX() - mDownX) && canPull()) {
                    mBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mBeingDragged) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int pulled = (int) (Math.max(0, event.getY() - mDownY) / FRICTION);
                setHeaderHeight(pulled);
                if (pulled == 0) {
                    setState(State.RESET);
                } else {
                    setState(pulled < mTriggerHeight ? State.PULL_TO_REFRESH : State.RELEASE_TO_REFRESH);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                if (mState == State.RELEASE_TO_REFRESH && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // The header jumps straight to the trigger height here, where the library
                    // scrolls to it smoothly.
                    setHeaderHeight(mTriggerHeight);
                    setState(State.REFRESHING);
                } else {
                    setHeaderHeight(0);
                    setState(State.RESET);
                }
                return true;
        }
        return true;
    }
}
