package com.taobao.alijk.view.banner;

import android.view.View;

/**
 * Page indicator of a banner: told the page count and the current page, shown by its view.
 */
public interface IIndicator {
    void setTotal(int total);

    void setIndex(int index);

    View getView();
}
