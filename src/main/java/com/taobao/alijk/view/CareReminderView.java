/*
 * Shows one care reminder message from a CareReminderViewData, with a description, an action
 * button and two dismiss controls. Callers pass the data through setData and then call fillView,
 * which copies the text, button label and button URL into the views; setData alone changes nothing
 * on screen. A click on the action button logs a statistics event, runs the stored URL through
 * doAction and then asks the data for its next message. The other button and the close control
 * only log and advance.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.im.unit.DdtMessageBody;
import com.taobao.alijk.model.CareReminderViewData;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class CareReminderView extends RelativeLayout implements View.OnClickListener {

	private static final String TAG = "CAREREMINDERVIEW";
	
	private CareReminderViewData mData = null;
	/**
	 * Set only by fillView; stays null until a fill finds data.
	 */
	private String mClickUrl = null;
	
	private TextView mTvDescription = null;
	private TextView mTvButton = null;
	
	public CareReminderView(Context context) {
		super(context);
		this.init();
	}

	public CareReminderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	public CareReminderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}
	
	
	/**
	 * Does not refresh the views; fillView must follow for the new data to appear.
	 */
	public void setData(CareReminderViewData data) {
		this.mData = data;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.selvodor_home_care_reminder_btn_left) {
			// With no data the id part is empty, and an unset URL is concatenated as the text
			// "null".
			TBS.Adv.ctrlClicked(CT.Button, "CareRemind_Action_Button",
					"careRemindId=" + ((this.mData != null) ? this.mData.getMsgType() : "")
					+ ",content=" + this.mTvDescription.getText()
	        		+ ",url=" + mClickUrl);
			//执行自定义事件
			this.doAction(this.mClickUrl);
			
			//自动跳转到下一关心提醒消息
			if (this.mData != null) this.mData.getNextMsg();
		} else if (v.getId() == R.id.selvodor_home_care_reminder_btn_right
				|| v.getId() == R.id.selvodor_home_care_reminder_close) {
			TBS.Adv.ctrlClicked(CT.Button, "CareRemind_GotIt_Button",
					"careRemindId=" + ((this.mData != null) ? this.mData.getMsgType() : ""));
			//自动跳转到下一关心提醒消息
			if (this.mData != null) this.mData.getNextMsg();
		}
	}
	
	/**
	 * Called by every constructor; inflating with attachToRoot true makes the layout's children
	 * findable through this view's findViewById.
	 */
	private void init() {
		LayoutInflater.from(this.getContext()).inflate(R.layout.jk_home_care_reminder_layout, this, true);
		
		findViewById(R.id.selvodor_home_care_reminder_btn_left).setOnClickListener(this);
		findViewById(R.id.selvodor_home_care_reminder_btn_right).setOnClickListener(this);
		findViewById(R.id.selvodor_home_care_reminder_close).setOnClickListener(this);
		
		this.mTvDescription = (TextView) findViewById(R.id.selvodor_home_care_reminder_description);
		this.mTvButton = (TextView) findViewById(R.id.selvodor_home_care_reminder_btn_left_text);
	}
	
	public void fillView() {
		// With no data, or data reporting no content, the views and mClickUrl keep their previous
		// values.
		if (this.mData != null && this.mData.hasData() ) {
			DdtMessageBody.Body body = this.mData.getData();
			this.mTvDescription.setText(body.getContent());
			this.mTvButton.setText(body.getButtonText());
			this.mClickUrl = body.getButtonUrl();
		}
	}
	
	public void setVisible(int visibility) {
		// Changes only the inflated root child, not this view, and does nothing when the layout
		// has no such id.
		View v = findViewById(R.id.care_reminder_root);
		if (v != null) v.setVisibility(visibility);
	}
	
	/**
	 * 执行自定义事件：拨打电话、计步页提示或内部跳转<br/>
	 */
	private void doAction(String url){
		// A null or empty URL does nothing.
		if(!TextUtils.isEmpty(url)){
			TaoLog.Logd(TAG, "url=[" + url + "]");
			if(url.startsWith("tel:")){
				try {
					this.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {
					// substring(4) drops the "tel:" prefix, so "tel:123" shows "123" in the toast.
					MessageUtils.showToast("无法自动转到拨号应用，请拨打 "+url.substring(4));
				}
			}else if(url.startsWith("selvodor://page.selvodor/pedometerManagement")){
				MessageUtils.showToast("您的设备无法支持计步功能");
			}
			else{
			    Util.openSelvodor(this.getContext(), url, true);
			}
		}
	}
}
