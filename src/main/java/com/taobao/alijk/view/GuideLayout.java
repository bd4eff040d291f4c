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

/**
 * Guide pages shown in a ViewPager. Nothing is shown until one of the init methods is called.
 */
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
     * Pages are inflated without a parent, so the root layout_ attributes in each page layout are
     * not applied.
     */
    public void init(int[] layoutArray) {
        pageViews = new ArrayList<View>();

        for (int i = 0; i < layoutArray.length; i++) {
            pageViews.add(mInflater.inflate(layoutArray[i], null));
        }

        initView();
    }

    /**
     * Only the list is copied; the page views are the caller's own instances.
     */
    public void init(List<View> listView) {
        pageViews = new ArrayList<View>();

        for (int i = 0; i < listView.size(); i++) {
            pageViews.add((View)listView.get(i));
        }

        initView();
    }

    public void initView() {
        // The context must be an Activity, or this cast throws. If the activity is finishing,
        // nothing is built and viewPager stays null.
        if (mContext != null && !((Activity)mContext).isFinishing()) {
            main = (ViewGroup)mInflater.inflate(R.layout.guidelayout, null);
            group = (ViewGroup)main.findViewById(R.id.viewGroup);
            viewPager = (ViewPager)main.findViewById(R.id.guidePages);

            addView(main);

            viewPager.setAdapter(new GuidePageAdapter());
            viewPager.setOnPageChangeListener(new GuidePageChangeListener());

            addViewEvent();
        }
    }

    /**
     * Empty hook, called after the pager and its listener are set.
     */
    public void addViewEvent() {

    }

    // 指引页面更改事件监听器
    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
        }

    }

    // 指引页面Adapter
    private class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is the page view itself, as returned by instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // The default is POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild existing
            // pages.
            return super.getItemPosition(object);
        }

        /**
         * Views are added and removed directly, so each view may appear in only one position.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager)arg0).removeView(pageViews.get(arg1));
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager)arg0).addView(pageViews.get(arg1));
            return pageViews.get(arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no pager state is saved.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void finishUpdate(View arg0) {
        }

    }
}
