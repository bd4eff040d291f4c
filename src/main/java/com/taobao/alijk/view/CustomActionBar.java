package com.taobao.alijk.view;

import com.taobao.alijk.portal.R;

/**
 * Looks of the screens' action bar.
 */
public class CustomActionBar {

    public enum Style {
        GREEN(R.color.custom_actionbar_green);

        private final int mBackground;

        Style(int background) {
            mBackground = background;
        }

        /**
         * Resource shown behind the bar.
         */
        public int getBackground() {
            return mBackground;
        }
    }
}
