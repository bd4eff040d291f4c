/*
 * Builds a TextView that measures its own frame rate. While the view is attached, a Choreographer
 * callback runs on every frame. It counts frames and writes the count once at least one second has
 * passed, then restarts the count. The attach listener starts the callback and the detach listener
 * removes it, so nothing runs for a view that is off screen.
 */
package com.taobao.alijk.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Choreographer;
import android.widget.TextView;

/**
 * Frame-rate overlay: counts the frames drawn while it is attached and shows the count once a second.
 */
public class DisplayFrameRate {

    public static TextView generateFpsView(Context context) {
        final TextView view = new TextView(context);
        view.setTextColor(Color.RED);
        view.setBackgroundColor(0x80FFFFFF);
        final Choreographer.FrameCallback callback = new Choreographer.FrameCallback() {
            private long mSecondStart;
            private int mFrames;

            @Override
            public void doFrame(long frameTimeNanos) {
                // Zero marks the first frame, which starts the first one-second window.
                if (mSecondStart == 0) {
                    mSecondStart = frameTimeNanos;
                }
                mFrames++;
                // 1000000000 ns is one second; the shown count includes the frame that crossed the
                // boundary.
                if (frameTimeNanos - mSecondStart >= 1000000000L) {
                    view.setText(mFrames + " fps");
                    mFrames = 0;
                    mSecondStart = frameTimeNanos;
                }
                // The callback re-posts itself only while attached; after a detach it stops until
                // the next attach posts it again.
                if (view.isAttachedToWindow()) {
                    Choreographer.getInstance().postFrameCallback(this);
                }
            }
        };
        view.addOnAttachStateChangeListener(new android.view.View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(android.view.View v) {
                Choreographer.getInstance().postFrameCallback(callback);
            }

            @Override
            public void onViewDetachedFromWindow(android.view.View v) {
                Choreographer.getInstance().removeFrameCallback(callback);
            }
        });
        return view;
    }
}
