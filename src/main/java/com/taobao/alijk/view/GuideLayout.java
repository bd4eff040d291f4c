/*
 * Hosts a ViewPager of guide pages, given either as layout resource ids or as ready-made views.
 * Both init overloads fill pageViews and then call initView, which inflates the pager layout and
 * adds it to this view. initView also attaches an adapter that serves pages straight from
 * pageViews by position. The page-change listener and addViewEvent have empty bodies.
 */
package com.taobao.alijk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.alijk.portal.R;

import java.util.ArrayList;
import java.util.List;

public class GuideLayout extends LinearLayout {
    private Context mContext;
    private LayoutInflater mInflater;
    private ViewPager viewPager;
    private ViewGroup main;
    private ViewGroup group;// 这是底部的那组小点的容器
    private ImageView imageView;
    private ArrayList<View> pageViews;

    public GuideLayout(Context context) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public GuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Each id is inflated with a null parent. Calling init again replaces pageViews and adds
     * another pager layout to this view.
     */
    public void init(int[] layoutArray) {
        pageViews = new ArrayList<View>();

        for (int i = 0; i < layoutArray.length; i++) {
            pageViews.add(mInflater.inflate(layoutArray[i], null));
        }

        initView();
    }

    /**
     * The list is copied element by element, so later changes to the caller's list do not reach
     * the pager, though the view instances are shared.
     */
    public void init(List<View> listView) {
        pageViews = new ArrayList<View>();

        for (int i = 0; i < listView.size(); i++) {
            pageViews.add(listView.get(i));
        }

        initView();
    }

    public void initView() {
        // The context is cast to Activity, so this layout must be created with an Activity
        // context; nothing is built while that activity is finishing.
        if (mContext != null && !((Activity)mContext).isFinishing()) {
            main = (ViewGroup)mInflater.inflate(R.layout.guidelayout, null);
            group = (ViewGroup)main.findViewById(R.id.viewGroup);
            viewPager = (ViewPager)main.findViewById(R.id.guidePages);

            addView(main);

            // The adapter is attached only after pageViews is filled, because getCount reads its
            // size.
            viewPager.setAdapter(new GuidePageAdapter());
            viewPager.setOnPageChangeListener(new GuidePageChangeListener());

            addViewEvent();
        }
    }

    public void addViewEvent() {

    }

    // 指引页面更改事件监听器
    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

    }

    // 指引页面Adapter
    private class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView(pageViews.get(position));
        }

        /**
         * The stored view for a position is added and returned as its key. The same instance is
         * reused on every visit, so destroyItem must remove it before it is added again.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * No state is saved, so restoreState never has anything to restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

    }
}
