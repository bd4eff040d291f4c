/*
 * Shows a list of banners as a ViewPager of images. An indicator stays in sync through the
 * page-change listener. A main-thread Handler steps to the next page every 4 s, wrapping to the
 * first page. Auto paging needs the view attached, not stopped, the pager built and more than one
 * banner, and scheduleAutoPlay checks all of these on each change. setData builds the pager on
 * first use, so it works without an earlier initBanner call. Image clicks go to the listener with
 * their banner.
 */
package com.taobao.alijk.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.alijk.model.Banner;
import com.taobao.alijk.utils.Utils;
import com.taobao.alijk.view.HomeBannerIndicator;
import com.taobao.alijk.view.widget.JKUrlImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel of banners: one picture per page, a page indicator at the bottom, and automatic
 * paging while the banner is on screen and not stopped. The height is the width times the ratio.
 */
public class IndexBanner extends FrameLayout {
    private static final long AUTO_PLAY_INTERVAL_MS = 4000;
    private static final int INDICATOR_BOTTOM_MARGIN_DP = 8;

    private float mRatio;
    private ViewPager mViewPager;
    private IIndicator mIndicator;
    private final List<Banner> mBanners = new ArrayList<Banner>();
    private OnBannerClickListener mListener;
    /**
     * Main-looper handler, so mAutoPlay always runs on the UI thread that owns the pager.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by onStop and cleared by onResume; together with mAttached it gates auto paging.
     */
    private boolean mStopped;
    private boolean mAttached;

    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            int count = mBanners.size();
            if (count > 1) {
                // Wraps around: with 3 banners and page 2 showing, (2 + 1) % 3 = 0 goes back to
                // the first page.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
            }
            // Rescheduling re-checks the gate, so the loop ends once a condition fails.
            scheduleAutoPlay();
        }
    };

    public IndexBanner(Context context) {
        super(context);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }

    /**
     * Builds the pager and the indicator once; later calls keep them.
     */
    public void initBanner() {
        // The pager doubles as the "already built" flag; mIndicator is set in the same call, so
        // both are non-null together.
        if (mViewPager != null) {
            return;
        }
        mViewPager = new ViewPager(getContext());
        mViewPager.setAdapter(new BannerPagerAdapter());
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndicator.setIndex(position);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicator = new HomeBannerIndicator(getContext());
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = Utils.dip2px(getContext(), INDICATOR_BOTTOM_MARGIN_DP);
        addView(mIndicator.getView(), indicatorParams);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
    }

    public void setData(List<Banner> banners) {
        initBanner();
        // The banners are copied into the own list, so later changes to the caller's list do not
        // affect the pager; null gives an empty carousel.
        mBanners.clear();
        if (banners != null) {
            mBanners.addAll(banners);
        }
        mViewPager.getAdapter().notifyDataSetChanged();
        // Each new data set starts at the first page, and the indicator is reset to match.
        mViewPager.setCurrentItem(0, false);
        mIndicator.setTotal(mBanners.size());
        mIndicator.setIndex(0);
        scheduleAutoPlay();
    }

    public void onResume() {
        mStopped = false;
        scheduleAutoPlay();
    }

    public void onStop() {
        mStopped = true;
        mHandler.removeCallbacks(mAutoPlay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        // Detaching removes the pending step, so the handler holds no posted runnable for a
        // detached view.
        mHandler.removeCallbacks(mAutoPlay);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive ratio fixes the height: width 1080 with ratio 0.4 gives an exact height of
        // 432 px. A ratio of 0 or less keeps the parent's spec.
        if (mRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * mRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void scheduleAutoPlay() {
        // Removing first leaves at most one pending step, however often this is called.
        mHandler.removeCallbacks(mAutoPlay);
        if (mAttached && !mStopped && mViewPager != null && mBanners.size() > 1) {
            mHandler.postDelayed(mAutoPlay, AUTO_PLAY_INTERVAL_MS);
        }
    }

    public interface OnBannerClickListener {
        boolean onBannerClick(View view, Banner banner);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mBanners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged recreate every page, so the images follow a
            // new list.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new image view; destroyItem removes it from the pager when the page
            // leaves.
            final Banner banner = mBanners.get(position);
            JKUrlImageView image = new JKUrlImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageUrl(banner.getImageLink());
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks with no listener set are ignored.
                    if (mListener != null) {
                        mListener.onBannerClick(v, banner);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
