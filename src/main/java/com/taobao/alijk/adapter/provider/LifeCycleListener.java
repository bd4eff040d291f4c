package com.taobao.alijk.adapter.provider;

/**
 * Implemented by providers that want the host page's resume, pause and destroy; ProviderAdapter
 * forwards them.
 */
public interface LifeCycleListener {
    void onResume();

    void onPause();

    void onDestroy();
}
