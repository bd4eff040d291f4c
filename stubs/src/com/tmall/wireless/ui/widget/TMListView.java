/* Stand-in for the Tmall UI kit: its ListView (which also preloads row images on scroll; no image loading here). */
package com.tmall.wireless.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TMListView extends ListView {

    public TMListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing is preloaded here, so there is nothing to switch off. */
    public void disablePreLoadOnScroll(boolean disable) {
    }
}
