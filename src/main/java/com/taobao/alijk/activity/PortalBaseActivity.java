/*
 * Base activity that records its resume time and measures the status bar height once into a shared
 * static field. It routes key presses: a back press is logged, swallowed if it comes within 400 ms
 * of resuming, and otherwise offered to a subclass panel hook before the activity finishes. Each
 * setContentView variant stores the root view for getTopView.
 */
package com.taobao.alijk.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.taobao.mobile.dipei.util.Constants;
import com.taobao.statistic.TBS;
import com.tmall.wireless.module.TMActivity;

import mtopsdk.common.util.TBSdkLog;

public class PortalBaseActivity extends TMActivity {
    private final String TAG = "BaseActivity";
    private long resumeUptime;
    private View mPanelTopView = null;

    @Override
    protected void onResume() {
        super.onResume();
        // uptimeMillis uses the same clock as KeyEvent.getEventTime, so onKeyDown can compare the
        // two.
        resumeUptime = SystemClock.uptimeMillis();
    }

    protected boolean handleMessageDelegate(int what, Object obj) {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            TBSdkLog.d(TAG,
                    String.format("ActivitySwitch onWindowFocusChanged %s %s", System.currentTimeMillis(), this.toString()));
        }
        // Zero means not yet measured; once set, later activities reuse the cached value.
        if (Constants.statusBarHeight == 0) {
            Rect rectangle = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            Constants.statusBarHeight = rectangle.top;
            TBSdkLog.d(TAG, "statusBarHeight:" + Constants.statusBarHeight);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (isFinishing()) {
            return ret;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TBS.Page.goBack();
            // Example: resumed at 10000 ms and back pressed at 10300 gives 300 < 400, so the press
            // is consumed without finishing; at 10500 it goes on.
            if (Math.abs(event.getEventTime() - resumeUptime) < 400) {
                TBSdkLog.d(TAG, "baseactivity onKeyDown after onResume to close, do none");
                return ret;
            }
        }

        // Held-key repeats and keys a subclass panel handles are consumed and return true.
        if (event.getRepeatCount() > 0 || onPanelKeyDown(keyCode, event)) {
            TBSdkLog.d(TAG, "baseactivity onKeyDown true");
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    break;
                default:
                    ret = super.onKeyDown(keyCode, event);
                    break;
            }
        }

        return ret;
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent and passing the view on routes through
        // setContentView(View), which records the top view.
        setContentView(inflater.inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        mPanelTopView = view;
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mPanelTopView = view;
        super.setContentView(view, params);
    }

    public View getTopView() {
        return mPanelTopView;
    }

    /**
     * Subclasses return true to consume a key before the default back or superclass handling.
     */
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
