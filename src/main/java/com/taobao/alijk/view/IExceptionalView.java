package com.taobao.alijk.view;

import android.view.View;

/**
 * A page shown in place of content that could not be loaded.
 */
public interface IExceptionalView {
    void showExceptionalView(View.OnClickListener retryListener);

    void hideExceptionalView();
}
