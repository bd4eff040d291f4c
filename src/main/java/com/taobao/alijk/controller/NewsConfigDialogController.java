/*
 * Drives a JKConfigDialog where the user chooses news categories. update fills it with every title
 * except "jx", which needs at least 3 and at most all entries. onSave keeps the returned items,
 * joins the ids of the checked ones with commas and sends them through
 * MainFragmentBusiness.configInformation. A success closes the dialog and posts a NotifyNews
 * HomeFragmentEvent; an error shows the server message and leaves the dialog open.
 * getSelectedCodes returns the items from the last save and is null before any save.
 */
package com.taobao.alijk.controller;

import android.content.Context;

import com.taobao.alijk.business.MainFragmentBusiness;
import com.taobao.alijk.business.out.NewsTitleDTO;
import com.taobao.alijk.eventBus.HomeFragmentEvent;
import com.taobao.alijk.model.ConfigDialogItem;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.alijk.view.JKConfigDialog;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.tmall.wireless.mui.TMLoadingView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class NewsConfigDialogController implements IRemoteBusinessRequestListener, JKConfigDialog.OnSaveListener {
	
	private static final String TAG = "NewsConfigDialogController";
	
	/**
	 * Passed to the dialog as its minimum and checked again against the list handed to onSave.
	 */
	private static final int MIN_SELECTED_COUNT = 3;
	
	private Context mContext;
	private JKConfigDialog mDialog;
	private MainFragmentBusiness mBusiness;
	private TMLoadingView mLoadingView;
	private List<ConfigDialogItem> mSelectedItems;
	
	public NewsConfigDialogController(Context context) {
		mContext = context;
		mDialog = new JKConfigDialog(context);
		mDialog.setOnSaveListener(this);
		String tips = context.getString(R.string.selvodor_portal_news_config_tip);
		mDialog.setTips(tips, "", tips);
	}
	
	public void update(List<NewsTitleDTO> titleList) {
		List<ConfigDialogItem> mNewsTitles = new ArrayList<ConfigDialogItem>();
		if (titleList != null) {
			for(NewsTitleDTO title : titleList) {
				if (!"jx".equals(title.getCode())) {
					// NewsTitleDTO is added to a ConfigDialogItem list, so each title serves as
					// its own dialog item.
					mNewsTitles.add(title);
				}
			}
		}
		mDialog.setMinAndMax(MIN_SELECTED_COUNT, mNewsTitles.size());
		mDialog.update(mNewsTitles);
	}
	
	public void show() {
		mDialog.show();
	}
	
	@Override
	public void onSave(List<ConfigDialogItem> items) {
		// Counts every returned item, checked or not.
		if (items.size() >= MIN_SELECTED_COUNT) {
			// Stored before the request finishes, so getSelectedCodes returns these items even if
			// the request later fails.
			mSelectedItems = items;
			mLoadingView = new TMLoadingView(mContext);
			mLoadingView.setOutsideTouchble(false);
			// Example: checked ids a, b and c build "a,b,c,", and deleteCharAt removes the
			// trailing comma, giving "a,b,c".
			StringBuffer sb = new StringBuffer();
			for(ConfigDialogItem item : items) {
				TaoLog.Logd(TAG, item.getItemTitle() + ":" + item.isItemChecked());
				if (item.isItemChecked()) {
					sb.append(item.getItemId()).append(",");
				}
			}
			sb.deleteCharAt(sb.length() - 1);
			TaoLog.Logd(TAG, "selected codes:" + sb);
			// 进行网络请求
			if (mBusiness == null) {
				mBusiness = new MainFragmentBusiness();
				mBusiness.setRemoteBusinessRequestListener(this);
			}
			mBusiness.configInformation(sb.toString());
		}
	}

	@Override
	public void onSuccess(RemoteBusiness remoteBusiness, Object object, int ret, Object response) {
		// Only the config request is handled. The dialog closes only after the request succeeds.
		if (ret == MainFragmentBusiness.t_CONFIG_INFORMATION) {
			if (mLoadingView != null) {
				mLoadingView.dismiss();
				mLoadingView = null;
			}
			mDialog.dismiss();
			EventBus.getDefault().post(new HomeFragmentEvent(HomeFragmentEvent.EventType.NotifyNews));
		}
	}
	
	public List<ConfigDialogItem> getSelectedCodes() {
		return mSelectedItems;
	}

	@Override
	public void onError(RemoteBusiness remoteBusiness,
			Object object, int ret, MtopResponse response) {
		// Other request types are ignored. On error the dialog stays open, so the user can save
		// again.
		if (ret == MainFragmentBusiness.t_CONFIG_INFORMATION) {
			if (mLoadingView != null) {
				mLoadingView.dismiss();
				mLoadingView = null;
			}
			MessageUtils.showToast(response.getRetMsg());
		}
	}
	
	/**
	 * After this, mDialog is null, so update and show must not be called again.
	 */
	public void destroy() {
		if (mBusiness != null) {
			mBusiness.destroy();
			mBusiness = null;
		}
		mContext = null;
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		if (mLoadingView != null) {
			mLoadingView.dismiss();
			mLoadingView = null;
		}
	}
}
