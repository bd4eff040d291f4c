/*
 * Builds a home screen's news area: a ViewPager of HomeNewsFragment pages under a
 * SlidingTabLayout, one page per title whose status is set. update takes the full title list and
 * passes it to NewsConfigDialogController. It then filters the selected titles, resizes mFragments
 * to match, refreshes the adapter and tab strip and moves to the first tab. updateSelected reads
 * the items the dialog last saved, rewrites each title's status and runs update again. The adapter
 * reads mFragments and mSelectedTitles directly, so the two lists must have the same length
 * whenever the pager asks.
 */
package com.taobao.alijk.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.alijk.business.out.NewsTitleDTO;
import com.taobao.alijk.fragment.HomeNewsFragment;
import com.taobao.alijk.model.ConfigDialogItem;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.view.SlidingTabLayout;
import com.taobao.diandian.util.TaoLog;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsViewController implements ViewPager.OnPageChangeListener {
	
	private static final String TAG = "HomeNewsViewController";
	
	private Fragment mContext;
	private View mContainer;
	private ViewPager viewPager;
	private PagerAdapter pagerAdapter;
	private SlidingTabLayout slidingTabLayout;
	
	private List<HomeNewsFragment> mFragments;
	private NewsConfigDialogController mNewsConfigDialog ;
	
	private List<NewsTitleDTO> mAllTitles;
	private List<NewsTitleDTO> mSelectedTitles;
	
	public HomeNewsViewController(Fragment context, LayoutInflater inflater) {
		mContext = context;
		mContainer = inflater.inflate(R.layout.selvodor_portal_news_container, null, false);
		init();
	}
	
	public View getView() {
		return mContainer;
	}
	
	public void init() {
		viewPager = (ViewPager) mContainer.findViewById(R.id.selvodor_portal_news_viewpager);
		// The child fragment manager ties the pages to the host fragment's lifecycle.
		pagerAdapter = new PagerAdapter(mContext.getChildFragmentManager());;
		viewPager.setAdapter(pagerAdapter);
		
		slidingTabLayout = (SlidingTabLayout) mContainer.findViewById(R.id.selvodor_portal_news_sliding_tabs);
		slidingTabLayout.setDividerColors(new int[]{ mContext.getResources().getColor(R.color.ddt_transparent)});
		slidingTabLayout.setSelectedAndNormalColors(mContext.getResources().getColor(R.color.selvodor_ui_color_green_00b4a4), mContext.getResources().getColor(R.color.selvodor_ui_color_gray_333333));
		slidingTabLayout.setCustomTabView(R.layout.selvodor_portal_news_tab, R.id.selvodor_portal_news_tab_title);
		// With no indicator, the selected tab is shown only by colour and bold text.
		slidingTabLayout.setSelectedIndicatorHeight(0);
		slidingTabLayout.setBottomBorderHeight(1);
		slidingTabLayout.setUseBold(true);
		slidingTabLayout.setBottomBorderColor(mContext.getResources().getColor(R.color.selvodor_ui_color_gray_e6e6e6));
		slidingTabLayout.setViewPager(viewPager);
		slidingTabLayout.setOnPageChangeListener(this);
	}
	
	/**
	 * The dialog controller is built on the first call and needs the host fragment attached to an
	 * activity. Null or empty titles leave no selected titles and no fragments, so no tab is
	 * selected.
	 */
	public void update(List<NewsTitleDTO> titles) {
		if (mNewsConfigDialog == null) {
			mNewsConfigDialog = new NewsConfigDialogController(mContext.getActivity());
		}
		mNewsConfigDialog.update(titles);
		mAllTitles = titles;
		mSelectedTitles = new ArrayList<NewsTitleDTO>();
		if (titles != null && !titles.isEmpty()) {
			for(NewsTitleDTO title : titles) {
				if (title.getStatus()) {
					mSelectedTitles.add(title);
				}
			}
			TaoLog.Logi(TAG, "add news titles:" + titles.size() + " selected titles:" + mSelectedTitles.size());
		}
		// setFragments reads mSelectedTitles, so it must run after the filter loop above.
		setFragments(titles);
		pagerAdapter.notifyDataSetChanged();
		slidingTabLayout.populateTabStrip();
		if (mFragments.size() > 0) {
			viewPager.setCurrentItem(0);
			slidingTabLayout.setCurrentTab(0);
		}
	}
	
	/**
	 * Must follow at least one update, which creates the dialog controller. Does nothing until the
	 * dialog has saved once; after that, any title missing from the saved items becomes
	 * unselected.
	 */
	public void updateSelected() {
		List<ConfigDialogItem> selectedItems = mNewsConfigDialog.getSelectedCodes();
		if (mAllTitles != null && selectedItems != null) {
			for(NewsTitleDTO title : mAllTitles) {
				// The dialog never lists "jx", so it is forced on here.
				if (title.getCode().equals("jx")) {
					title.setStatus("1");
					continue;
				}
				boolean selectedFlag = false;
				for(ConfigDialogItem item : selectedItems) {
					if (item.getItemId().equals(title.getCode())) {
						selectedFlag = item.isItemChecked();
						break;
					}
				}
				if (selectedFlag) {
					title.setStatus("1");
				} else {
					title.setStatus("0");
				}
			}
			update(mAllTitles);
		}
	}
	
	/**
	 * Keeps fragments by position and only adds or removes at the end, then gives page i title i.
	 * Example: 5 fragments and 3 selected titles remove indices 4 and 3. A non-empty list with
	 * nothing selected removes all of them.
	 */
	private void setFragments(List<NewsTitleDTO> titleList) {
		if (mFragments == null) {
			mFragments = new ArrayList<HomeNewsFragment>();
		}
		if (titleList != null && !titleList.isEmpty()) {
			int fsize = mFragments.size();
			int tsize = mSelectedTitles.size();
			if (fsize < tsize) {
				for(int i = fsize; i < tsize; ++i) {
					mFragments.add(new HomeNewsFragment());
				}
			} else if (fsize > tsize) {
				for(int i = fsize - 1; i >= tsize; --i) {
					mFragments.remove(i);
				}
			}
			for(int i = 0; i < tsize; ++i) {
				mFragments.get(i).update(mSelectedTitles.get(i), i);
			}
		} else {
			mFragments.clear();
		}
	}
	
	public void destroy() {
		if (mNewsConfigDialog != null) {
			mNewsConfigDialog.destroy();
		}
	}
	
	public void showNewsConfigDialog() {
		mNewsConfigDialog.show();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int index) {
		// Records a tab-click statistic with the index and, when present, the title's code and
		// name.
		NewsTitleDTO title = mSelectedTitles.get(index);
		if (title != null) {
			TBS.Adv.ctrlClicked(CT.Button, "HealthInfor_Tab_Button", new String[]{"tabIndex=" + index, "tabId=" + title.getCode(), "tabName=" + title.getName()});
		} else {
			TBS.Adv.ctrlClicked(CT.Button, "HealthInfor_Tab_Button", new String[]{"tabIndex=" + index});
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	/**
	 * FragmentPagerAdapter keeps fragments it already created in the FragmentManager and does not
	 * call getItem again for those positions, so reused fragments get new data through
	 * update(title, i) in setFragments.
	 */
	private class PagerAdapter extends FragmentPagerAdapter {
		
		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int index) {
			return mFragments.get(index);
		}
		
		@Override
		public int getCount() {
			return mFragments == null ? 0 : mFragments.size();
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return mSelectedTitles.get(position).getName();
		}
	}
}
