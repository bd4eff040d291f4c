package com.taobao.alijk.base;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shared steps the base screens run at points of their life cycle. Arguments come as arrays:
 * onDestroy gets {top view, activity}; the menu calls get {menu, menu enabled, activity}.
 */
public class BaseActivityLifeCycleExpansion {
    private static final BaseActivityLifeCycleExpansion sInstance = new BaseActivityLifeCycleExpansion();

    public static BaseActivityLifeCycleExpansion getInstance() {
        return sInstance;
    }

    /**
     * Closes the soft keyboard that the screen's views may still hold.
     */
    public void onDestroy(Object[] args) {
        View topView = (View) args[0];
        if (topView != null) {
            InputMethodManager imm = (InputMethodManager) topView.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(topView.getWindowToken(), 0);
        }
    }

    /**
     * A menu created while the menu is disabled gets all its items hidden.
     */
    public void onCreateOptionsMenu(Object[] args) {
        Menu menu = (Menu) args[0];
        boolean enabled = (Boolean) args[1];
        if (!enabled) {
            hideItems(menu);
        }
    }

    public void onCreateOptionsMenuDisable(Object[] args) {
        hideItems((Menu) args[0]);
    }

    private void hideItems(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
            menu.getItem(i).setEnabled(false);
        }
    }
}
