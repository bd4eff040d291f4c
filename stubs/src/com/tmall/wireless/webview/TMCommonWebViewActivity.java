/*
 * Stand-in for the Tmall web container: a screen showing one web view. onCreate builds the
 * TMCommonWebViewModel (field model) and makes its web view the content; the subclass loads the page.
 */
package com.tmall.wireless.webview;

import android.os.Bundle;
import android.view.View;

import com.tmall.wireless.module.TMActivity;
import com.tmall.wireless.webview.model.TMCommonWebViewModel;

public class TMCommonWebViewActivity extends TMActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TMCommonWebViewModel webViewModel = new TMCommonWebViewModel(this);
        model = webViewModel;
        setContentView(webViewModel.getWebView().getwebView(View.class));
    }

    @Override
    protected void onDestroy() {
        if (model instanceof TMCommonWebViewModel) {
            ((TMCommonWebViewModel) model).destroy();
        }
        super.onDestroy();
    }
}
