/*
 * Shows the nearby store block of the home page, with its name, logo, delivery terms and a row of
 * promotion tags, or a placeholder when there is no store. The block starts hidden in init.
 * fillView makes it visible, picks the store layout or the placeholder depending on whether shopId
 * is empty, and in both cases makes a tap open the store detail screen with that shopId. Prices
 * become display strings through getMiniAccountStr and getDeliveryAccountStr.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.business.out.HomeStoreInfoOutData;
import com.taobao.alijk.business.out.StoreLbsPromotionsOutData;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.utHelper.UTHelper;
import com.taobao.alijk.utils.Utils;
import com.taobao.alijk.view.widget.JKUrlImageView;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class HomeStoreInfoView extends RelativeLayout {
    private View mStoreInfoLayout;// 控制显示隐藏layout
    
    private View mBasicInfoLayout;// 基本信息layout
    private TextView mStoreName;// 药店名称
    private JKUrlImageView mStoreImage;// 药店图片

    private TextView mDeliverFrom, mDeliverFee, mDeliverArrive;// 配送方式

    private LinearLayout mBenefitLayout;// 优惠信息layout
    private TextView mRebateText, mRebateFlag, mBenefitText, mBenefitFlag;// 优惠文字标识
    private HorizontalScrollView mBenefitScrollView;

    private View mNoInfoLayout;// 没数据提示信息
    private Context mContext;

    public HomeStoreInfoView(Context context) {
        this(context, null);
        mContext = context;
    }

    public HomeStoreInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
        mContext = context;
    }

    public HomeStoreInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.selvodor_portal_home_store_info,
                this, true);
        mStoreInfoLayout = findViewById(R.id.selvodor_home_store_info_layout);
        mBasicInfoLayout = findViewById(R.id.selvodor_home_store_basic_info_layout);
        mNoInfoLayout = findViewById(R.id.selvodor_home_store_no_info_layout);
        mStoreName = (TextView) findViewById(R.id.selvodor_home_store_name);
        mStoreImage = (JKUrlImageView) findViewById(R.id.selvodor_home_store_type_head);
        mDeliverFrom = (TextView) findViewById(R.id.selvodor_home_store_deliver_from);
        mDeliverFee = (TextView) findViewById(R.id.selvodor_home_store_deliver_fee);
        mDeliverArrive = (TextView) findViewById(R.id.selvodor_home_store_deliver_arrive);
        mBenefitLayout = (LinearLayout) findViewById(R.id.selvodor_home_store_benefit_layout);
        mRebateText = (TextView) findViewById(R.id.selvodor_home_store_rebate_text);
        mRebateFlag = (TextView) findViewById(R.id.selvodor_home_store_rebate_flag);
        mBenefitText = (TextView) findViewById(R.id.selvodor_home_store_benefit_text);
        mBenefitFlag = (TextView) findViewById(R.id.selvodor_home_store_benefit_flag);
        mBenefitScrollView = (HorizontalScrollView) findViewById(R.id.selvodor_home_store_benefit_scroll_view);
        // The block stays gone until fillView is called, so a view that never receives data shows
        // nothing.
        setParentViewVisible(View.GONE);

    }
    
    public void setParentViewVisible(int visible) {
        mStoreInfoLayout.setVisibility(visible);
    }

    /**
     * data must be non-null because its fields are read directly. The click listener captures it,
     * so taps log and navigate with the values from the most recent fillView call.
     */
    public void fillView(final HomeStoreInfoOutData data) {
        OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				UTHelper.ctrlClicked("Page_Selvodor_Home", "O2O_DrugStore_Button",
						new String[] { "chemist_name=" + data.storeName });
				
				Bundle bundle = new Bundle();
				bundle.putString("shop_id", data.shopId);
				bundle.putBoolean("from_portal", true);
				ActivityJumpUtil.getInstance().switchPanel(getContext(), "com.taobao.alijk.activity.StoreDetaileActivity", bundle);
			}
		};
        // 0 is View.VISIBLE, so the outer block is shown before one of its two inner layouts is
        // chosen.
        setParentViewVisible(0);
        // With no shopId, the basic info and promotion rows are hidden and the placeholder is
        // shown. The block is still clickable and passes the empty shopId on.
        if (TextUtils.isEmpty(data.shopId)) {
            mBasicInfoLayout.setVisibility(View.GONE);
            mBenefitLayout.setVisibility(View.GONE);
            mNoInfoLayout.setVisibility(View.VISIBLE);
            mStoreInfoLayout.setOnClickListener(listener);

        } else {

            if (mStoreName != null)
                mStoreName.setText(data.storeName);
            if (!TextUtils.isEmpty(data.jisudaLogoUrl))
                mStoreImage.setImageUrl(data.jisudaLogoUrl);


            // Both prices first go through Utils.getPriceToYuanFromFenDouble. The minimum is
            // formatted from the double directly, and the fee from its String.valueOf text, so 5.0
            // becomes "5.0".
            mDeliverFrom.setText(getMiniAccountStr(Utils.getPriceToYuanFromFenDouble(data.minOrderPrice)));
            mDeliverFee.setText(getDeliveryAccountStr( String.valueOf(Utils.getPriceToYuanFromFenDouble(data.expressPrice))));
            mDeliverArrive.setText(data.deliveryTime);

            if (data.promotions != null && data.promotions.size() > 0) {
            	// Old tags are removed first so that repeated fillView calls do not stack tags.
            	// Null entries and entries without a name are skipped, so the row can end up
            	// visible but empty.
            	mBenefitLayout.removeAllViews();
            	mBenefitLayout.setVisibility(View.VISIBLE);
            	mBenefitScrollView.setVisibility(View.VISIBLE);
                for (StoreLbsPromotionsOutData promotion : data.promotions) {
                	if (promotion != null && !TextUtils.isEmpty(promotion.name)) {
                		TextView tv = new TextView(mContext);
                		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                		// Each tag is built in code with a 5 dp right margin, 8 by 2 dp padding, a
                		// gray background and 12 dp text, all sized in dp so they scale with
                		// density.
                		params.setMargins(0, 0, dp2px(mContext, 5), 0);
                		tv.setLayoutParams(params);
                		tv.setText(promotion.name);
                		tv.setBackgroundResource(R.drawable.selvodor_main_store_rebate_gray);
                		tv.setPadding(dp2px(mContext, 8), dp2px(mContext, 2), dp2px(mContext, 8), dp2px(mContext, 2));
                		tv.setTextColor(getResources().getColor(R.color.fd_bg_AAAAAA));
                		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                		mBenefitLayout.addView(tv);
                	}
				}
            } else {
                mBenefitScrollView.setVisibility(View.GONE);
            	mBenefitLayout.setVisibility(View.GONE);
            }
            mBasicInfoLayout.setVisibility(View.VISIBLE);
            mNoInfoLayout.setVisibility(View.GONE);
            mStoreInfoLayout.setOnClickListener(listener);
        }
    }

    /**
     * 处理配送费
     */
    private String getDeliveryAccountStr(String account){
        // A value above zero shows the cost string formatted with the text as given. Zero, a
        // negative value, NaN, or text that fails to parse all fall through to the free-delivery
        // string.
        try {
            Double accountInt = Double.valueOf(account).doubleValue();
            if(accountInt > 0){
                return mContext.getString(R.string.jk_detail_send_cost, account);
            }
        } catch(Exception e){ }
        
        
        return mContext.getString(R.string.selvodor_portal_store_delivery_free);
    }
    
    /**
     * 商家配送起送金额
     */
    private String getMiniAccountStr(double accountDouble){
        // Non-negative whole numbers are shown without a decimal part, so 20.0 becomes "20". A
        // value like 12.5, or any negative value, skips this and is shown by string concatenation
        // as "12.5" or "-3.0".
        if(accountDouble >= 0 && (long)accountDouble==accountDouble){
            try { return mContext.getString(R.string.selvodor_portal_store_send_price, String.valueOf((long) accountDouble)); } catch (Exception e) {}
        }
        //如果服务器是小数则直接显示。
        return mContext.getString(R.string.selvodor_portal_store_send_price,accountDouble+"");
    }
    private int dp2px(Context context, float dpValue) {
		// Rounds to the nearest pixel by adding 0.5 before truncating, so 5 dp at density 1.5 is
		// 7.5 + 0.5 = 8 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
