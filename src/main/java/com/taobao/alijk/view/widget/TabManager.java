package com.taobao.alijk.view.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;

import com.taobao.diandian.util.TaoLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one fragment per tab of a TabHost inside the container view. A tab's fragment is created
 * the first time the tab is chosen, then detached and attached again on later switches.
 */
public class TabManager implements TabHost.OnTabChangeListener {
    private static final String TAG = "TabManager";

    /**
     * Told of every tab change before the content switches. Returning true refuses the change:
     * the previous tab stays.
     */
    public interface OnTabChangListener {
        boolean change(String tabId, TabInfo tabInfo);
    }

    public static final class TabInfo {
        public final String tag;
        public final String className;
        public final String bundleName;
        /**
         * Arguments for the fragment; they apply when the fragment is created.
         */
        public Bundle args;
        /**
         * Null until the tab is first shown, and for a tab whose class is not in the app.
         */
        public Fragment fragment;

        TabInfo(String tag, String className, Bundle args, String bundleName) {
            this.tag = tag;
            this.className = className;
            this.args = args;
            this.bundleName = bundleName;
        }
    }

    private static class EmptyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        EmptyTabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            return new View(mContext);
        }
    }

    private FragmentActivity mActivity;
    private TabHost mTabHost;
    private final int mContainerId;
    private final Map<String, TabInfo> mTabs = new HashMap<String, TabInfo>();
    private TabInfo mLastTab;
    private OnTabChangListener mListener;

    public TabManager(FragmentActivity activity, TabHost tabHost, int containerId) {
        mActivity = activity;
        mTabHost = tabHost;
        mContainerId = containerId;
        // Registered before any tab is added, so the first tab's fragment is shown by addTab.
        mTabHost.setOnTabChangedListener(this);
    }

    public void setOnTabChangListener(OnTabChangListener listener) {
        mListener = listener;
    }

    public void addTab(TabHost.TabSpec tabSpec, String className, Bundle args, String bundleName) {
        tabSpec.setContent(new EmptyTabFactory(mActivity));
        String tag = tabSpec.getTag();
        mTabs.put(tag, new TabInfo(tag, className, args, bundleName));
        mTabHost.addTab(tabSpec);
    }

    public TabInfo getCurrentTab() {
        return mLastTab;
    }

    public TabInfo getTab(String tag) {
        return mTabs.get(tag);
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo newTab = mTabs.get(tabId);
        if (newTab == null || newTab == mLastTab) {
            return;
        }
        if (mListener != null && mListener.change(tabId, newTab)) {
            if (mLastTab != null) {
                mTabHost.setCurrentTabByTag(mLastTab.tag);
            }
            return;
        }
        FragmentManager fm = mActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mLastTab != null && mLastTab.fragment != null) {
            ft.detach(mLastTab.fragment);
        }
        if (newTab.fragment == null) {
            newTab.fragment = createFragment(newTab);
            if (newTab.fragment != null) {
                ft.add(mContainerId, newTab.fragment, newTab.tag);
            }
        } else {
            ft.attach(newTab.fragment);
        }
        mLastTab = newTab;
        ft.commit();
        fm.executePendingTransactions();
    }

    /**
     * A class that is not in the app (a tab of a bundle this build lacks) gives no fragment, and
     * the tab stays empty.
     */
    private Fragment createFragment(TabInfo tab) {
        try {
            Class.forName(tab.className, false, mActivity.getClassLoader());
        } catch (ClassNotFoundException e) {
            TaoLog.Loge(TAG, "tab " + tab.tag + ": " + tab.className + " (bundle " + tab.bundleName
                    + ") is not in this app");
            return null;
        }
        return Fragment.instantiate(mActivity, tab.className, tab.args);
    }

    public void onDestroy() {
        if (mTabHost != null) {
            mTabHost.setOnTabChangedListener(null);
        }
        mListener = null;
        mTabHost = null;
        mActivity = null;
    }
}
