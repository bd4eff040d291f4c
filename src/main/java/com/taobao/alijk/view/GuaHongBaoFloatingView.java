/*
 * A draggable floating badge shows the user's red-packet count. When it is tapped rather than
 * dragged, it asks the server for that count and opens the first prize's jump URL. The touch
 * listener moves the inner badge view and records its bounds in lastLocation, and onLayout reuses
 * those bounds so later layout passes keep the dragged position. isMove is set by the same touch
 * stream and decides whether the click that follows counts as a tap. A tap shows the host
 * activity's loading indicator and calls reqCount, and the HongbaoBusiness callbacks onSuccess and
 * onError dismiss it again. The host context must be a DdtBaseActivity, and onDestroy releases the
 * request object.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.alijk.GlobalConfig;
import com.taobao.alijk.base.DdtBaseActivity;
import com.taobao.alijk.business.HongbaoBusiness;
import com.taobao.alijk.business.out.UserPrizeDTO;
import com.taobao.alijk.business.out.UserPrizeListOutData;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

public class GuaHongBaoFloatingView extends FrameLayout implements View.OnTouchListener, IRemoteBusinessRequestListener{
    private int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * Cleared on each ACTION_DOWN and set once a single move step exceeds 10 px on either axis;
     * the click listener acts only while it is false.
     */
    private boolean isMove = true;
    /**
     * Raw screen coordinates of the previous touch event, used to compute the delta of each move.
     */
    private int                            lastX;
    private int                            lastY;
    /**
     * Null until the first drag; afterwards the badge's last dragged bounds, which onLayout
     * applies in place of the normal layout.
     */
    private Rect lastLocation;
    private View mHongBaoView;
    private TextView mCountView;
    private HongbaoBusiness mBusiness;

    public GuaHongBaoFloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GuaHongBaoFloatingView(Context context) {
        this(context, null);
    }

    public GuaHongBaoFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The business object is created on the first tap and registers this view as its listener, so
     * results arrive in onSuccess or onError; later taps reuse it until onDestroy clears it.
     */
    private void reqCount() {
        if(mBusiness == null) {
            mBusiness = new HongbaoBusiness();
            mBusiness.setRemoteBusinessRequestListener(this);
        }
        mBusiness.getUserHongBaoNum();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Once the badge has been dragged, super.onLayout is skipped and only mHongBaoView is
        // placed, at the saved rectangle.
        if(lastLocation == null) {
            super.onLayout(changed, left, top, right, bottom);
        }else {
            mHongBaoView.layout(lastLocation.left, lastLocation.top, lastLocation.right, lastLocation.bottom);
        }
    }

    private void init(){
        inflate(getContext(), R.layout.selvodor_floating_guahongbao, this);
        mHongBaoView = findViewById(R.id.floating_fuahongbao_view);
        mCountView = (TextView) mHongBaoView.findViewById(R.id.floating_fuahongbao_count);
        // The frame is not clickable but the badge is, so touches outside the badge are not
        // consumed by the frame.
        setClickable(false);
        mHongBaoView.setClickable(true);
        // The touch listener returns false, so the badge's own click handling still runs and the
        // click listener below fires on release.
        mHongBaoView.setOnTouchListener(this);

        mHongBaoView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // A release after a step larger than 10 px is ignored here.
                if(!isMove) {
                    DdtBaseActivity activity = (DdtBaseActivity) getContext();
                    activity.showLoading();
                    reqCount();
                }
            }
        });
    }

    /**
     * The holder is dropped after destroy so that a later tap builds a fresh one through reqCount.
     */
    public void onDestroy() {
        if(mBusiness != null) {
            mBusiness.destroy();
        }
        mBusiness = null;
    }

    /**
     * Appends the environment as the env query parameter, so "x" becomes "x?env=" (and "x?a=1"
     * becomes "x?a=1&env=") plus the placeholder value.
     */
    private String formatUrl(String url) {
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? "&" : "?");
        sb.append("env=");
        sb.append(GlobalConfig.APP_ENVIRONMENT.placeholder);
        return sb.toString();
    }

    private void hideLoading(){
        DdtBaseActivity activity = (DdtBaseActivity) getContext();
        activity.dismissLoading();
    }

    @Override public void onSuccess(RemoteBusiness business, Object context, int requestType, Object data) {
        // Only the red-packet request is handled; other request types are ignored.
        if (requestType == HongbaoBusiness.TYPE_GET_USER_HONGBAO_NUM) {
            // Loading is hidden before any branch, so every outcome, including null data,
            // dismisses it.
            hideLoading();

            if(data == null) {
                ((DdtBaseActivity)getContext()).showError(getResources().getString(R.string.other_error_title));
            }else {
                // A count above zero with a non-empty first jump URL opens that URL with env
                // appended. A count above zero without a URL, or null data, shows the generic
                // error. Zero or below shows the empty message.
                int count = ((UserPrizeListOutData)data).getCount();
                if(count > 0) {
                    String url = null;
                    // Only the first list entry is read; a null or empty list leaves url null, and
                    // the code falls through to the error.
                    if(((UserPrizeListOutData) data).getList() != null && ((UserPrizeListOutData) data).getList().size() > 0) {
                        url = ((UserPrizeDTO) ((UserPrizeListOutData) data).getList().get(0)).getJumpUrl();
                    }
                    if(!TextUtils.isEmpty(url)){
                        Util.openSelvodor(getContext(), formatUrl(url), false);
                    }else {
                        ((DdtBaseActivity)getContext()).showError(getResources().getString(R.string.other_error_title));
                    }

                }else {
                    ((DdtBaseActivity)getContext()).showError(getResources().getString(R.string.selvodor_hongbao_is_empty));
                }

                // The badge is refreshed with the server count whenever data is non-null, so a
                // count of 0 hides the whole floating view.
                setHongBaoCount(count);
            }
        }
    }

    @Override public void onError(RemoteBusiness business, Object context, int requestType, MtopResponse apiResult) {
        if (requestType == HongbaoBusiness.TYPE_GET_USER_HONGBAO_NUM) {
            // Loading is dismissed first, as in onSuccess.
            hideLoading();
            // 处理sid失效
            if (!((DdtBaseActivity) getContext()).handleSidError(business, apiResult)) {
                MessageUtils.showToast(apiResult.getRetMsg());
            }

        }
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        // The bounds are taken lazily from this frame's size on the first touch, and the badge is
        // clamped to the frame rather than to the device screen.
        if(screenHeight == 0){
            screenHeight = getHeight();
        }
        if(screenWidth == 0){
            screenWidth = getWidth();
        }
        int action = event.getAction();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            isMove = false;
            lastX = (int) event.getRawX();
            lastY = (int)event.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            // Deltas are measured from the previous event, because lastX and lastY are updated
            // after each move. For example, raw x moving from 100 to 105 shifts the view 5 px but
            // does not count as a drag.
            int dx = (int)event.getRawX() - lastX;
            int dy = (int)event.getRawY() - lastY;
            if(Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                isMove = true;
            }

            int left = v.getLeft() + dx;
            int bottom = v.getBottom() + dy;
            int right = v.getRight() + dx;
            int top = v.getTop() + dy;
            // Each edge is clamped and the opposite edge is recomputed from the view's size, which
            // keeps the size fixed. For example, with screenWidth 720 and width 100, right 750
            // becomes 720 and left becomes 620.
            if(left < 0){
                left = 0;
                right = left + v.getWidth();
            }
            if(top<0){
                top = 0;
                bottom = top + v.getHeight();
            }
            if(right > screenWidth){
                right = screenWidth;
                left = right - v.getWidth();
            }
            if(bottom > screenHeight){
                bottom = screenHeight;
                top = bottom - v.getHeight();
            }
            // layout moves the view directly, and the rectangle saved below lets onLayout keep it
            // there on the next pass.
            v.layout(left, top, right, bottom);
            lastX = (int) event.getRawX();
            lastY = (int) event.getRawY();
            lastLocation = new Rect(left, top, right, bottom);
            v.postInvalidate();
            break;
        case MotionEvent.ACTION_UP:
            break;
        }
        // Returning false leaves the event to the view's own handling, which is what delivers the
        // click.
        return false;
    }

    public void setHongBaoCount(int count) {
        // Counts above 99 are shown as 99; for example, 150 shows "99".
        if(count > 99) {
            count = 99;
        }
        // Zero hides this whole frame, not only the badge, and negative counts are displayed as
        // they are.
        if(count == 0) {
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
            mCountView.setText(String.valueOf(count));
        }

    }
}
