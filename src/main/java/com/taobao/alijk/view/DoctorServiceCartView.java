/*
 * Shows one service card with a title, a status line, a service button and two info lines, all
 * inflated once from plus_doctor_service_cart. Every setter writes text or a VISIBLE/GONE state
 * straight to one child view, so they may be called in any order after construction. A tap on the
 * service button is passed to the OnServiceClickListener with this card's own id, which lets one
 * listener serve several cards.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.portal.R;

public class DoctorServiceCartView extends RelativeLayout {

	private TextView mTitle;
	private TextView mStatus;
	private TextView mServiceBtn;
	private TextView mInfoOne;
	private TextView mInfoTwo;
	private OnServiceClickListener mListener;
	
	public DoctorServiceCartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public DoctorServiceCartView(Context context, AttributeSet attrs) {
		// Passes -1 as defStyle to the three-argument constructor, which does the inflation.
		this(context, attrs, -1);
	}
	
	public DoctorServiceCartView(Context context) {
		this(context, null);
	}
	
	private void init() {
		// The three-argument View.inflate attaches the layout's children to this card, so
		// findViewById below finds them.
		inflate(getContext(), R.layout.plus_doctor_service_cart, this);
		mTitle = (TextView) findViewById(R.id.plus_service_title);
		mStatus = (TextView) findViewById(R.id.plus_service_status);
		mServiceBtn = (TextView) findViewById(R.id.plus_service_btn);
		mInfoOne = (TextView) findViewById(R.id.plus_service_info_one);
		mInfoTwo = (TextView) findViewById(R.id.plus_service_info_two);
		
		// Draws the title bold through the paint, whatever the layout's typeface.
		mTitle.getPaint().setFakeBoldText(true);
		mServiceBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps are ignored until a listener is set.
				if(mListener != null) {
					// Sends the card's id, not the button's; a card without an assigned id sends
					// View.NO_ID.
					mListener.onServiceClick(getId());
				}
			}
		});
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}
	
	public void setServiceBtnTitle(String title) {
		mServiceBtn.setText(title);
	}
	
	public void setStatus(String status) {
		mStatus.setText(status);
	}
	
	public void setStatusVisible(boolean visible) {
		// GONE also frees the line's space in the layout, unlike INVISIBLE.
		mStatus.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public void setServiceBtnVisible(boolean visible) {
		mServiceBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public void setInfoOneVisible(boolean visible) {
		mInfoOne.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setInfoTwoVisible(boolean visible) {
		mInfoTwo.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setInfoOne(String infoOne) {
		mInfoOne.setText(infoOne);
	}

	public void setInfoTwo(String infoTwo) {
		mInfoTwo.setText(infoTwo);
	}

	public void setOnServiceClickListener(OnServiceClickListener listener) {
		mListener = listener;
	}
	/**
	 * Receives the id of the card whose service button was tapped.
	 */
	public interface OnServiceClickListener {
		public void onServiceClick(int viewId);
	} 
	
}
