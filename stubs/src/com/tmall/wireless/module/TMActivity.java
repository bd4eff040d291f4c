/* Stand-in for the Tmall module framework: base activity on the support FragmentActivity, holding the screen's model. */
package com.tmall.wireless.module;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;

public class TMActivity extends FragmentActivity {
    /** The screen's model; subclasses that have one set it in onCreate. */
    protected ITMModel model;

    /** The platform action bar (null when the theme has none). */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
