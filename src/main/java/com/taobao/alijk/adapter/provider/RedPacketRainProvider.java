/*
 * Drives the home-page red-packet-rain banner through three display states: countdown, active
 * button and hidden. getItemView inflates the layout into a single ViewHolder, then bindData picks
 * a state from the data's flags and wires the button and the declaration icon. During a countdown,
 * one CountDownRunnable is re-posted every 100 ms on mHandler. Each tick subtracts elapsed
 * wall-clock time from mCountdown and redraws the hour, minute and second text. The handler field
 * acts as the running flag: showActive, hideLayout and onDestroy remove pending ticks and null it,
 * which stops further re-posting, and reaching zero switches to the active state and posts an
 * event asking for fresh data.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.alijk.business.out.RedPacketRainOutData;
import com.taobao.alijk.eventBus.HomeFragmentEvent;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.alijk.view.widget.JKUrlImageView;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import de.greenrobot.event.EventBus;

public class RedPacketRainProvider implements IViewProvider, LifeCycleListener {
    /**
     * One holder per provider; it is only created when convertView is null, so a reused view is
     * bound through the holder from the earlier inflation.
     */
    private ViewHolder mHolder;
    /**
     * Non-null only while a countdown is scheduled; setting it to null stops the runnable from
     * posting its next tick.
     */
    private Handler mHandler;
    /**
     * Remaining countdown in milliseconds, decreased by each tick and read by setCountdownText.
     */
    private long mCountdown;
    /**
     * Wall-clock time of the previous tick, used to measure the time elapsed between ticks.
     */
    private long mLastTime;

    /**
     * Values passed to setVisibility to choose which views are shown.
     */
    public static final int STATE_COUNTDOWN = 0;//倒计时
    public static final int STATE_ACTIVE = 1;//激活
    public static final int STATE_HIDE = 2;//隐藏

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, final int position) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selvodor_portal_home_red_packet, null, false);
            mHolder = new ViewHolder();
            mHolder.parentLayout = (LinearLayout) convertView.findViewById(R.id.selvodor_portal_red_packet_parent_layout);
            mHolder.bottomDivider = convertView.findViewById(R.id.selvodor_portal_red_packet_bottom_divider);
            mHolder.backgroundIv = (JKUrlImageView) convertView.findViewById(R.id.selvodor_portal_red_packet_background);
            mHolder.countdownLayout = (LinearLayout) convertView.findViewById(R.id.selvodor_portal_red_packet_countdown_layout);
            mHolder.activeButton = (Button) convertView.findViewById(R.id.selvodor_portal_red_packet_active_button);
            mHolder.declareIf = (IconFont) convertView.findViewById(R.id.selvodor_portal_red_packet_declare);
            mHolder.titleTv = (TextView) convertView.findViewById(R.id.selvodor_portal_red_packet_title);
            mHolder.hourTv = (TextView) convertView.findViewById(R.id.selvodor_portal_red_packet_countdown_hour);
            mHolder.minuteTv = (TextView) convertView.findViewById(R.id.selvodor_portal_red_packet_countdown_minute);
            mHolder.secondTv = (TextView) convertView.findViewById(R.id.selvodor_portal_red_packet_countdown_second);
            mHolder.colonLeftTv = (TextView) convertView.findViewById(R.id.selvodor_portal_red_packet_countdown_colon_left);
            mHolder.colonRightTv = (TextView) convertView.findViewById(R.id.selvodor_portal_red_packet_countdown_colon_right);
            mHolder.activeButton.getPaint().setFakeBoldText(true);
            mHolder.hourTv.getPaint().setFakeBoldText(true);
            mHolder.minuteTv.getPaint().setFakeBoldText(true);
            mHolder.secondTv.getPaint().setFakeBoldText(true);
            mHolder.colonLeftTv.getPaint().setFakeBoldText(true);
            mHolder.colonRightTv.getPaint().setFakeBoldText(true);
            // The bundled background shows while bgUrl loads and when loading fails.
            mHolder.backgroundIv.setPlaceHoldImageResId(R.drawable.selvodor_home_red_packet_rain_bg);
            mHolder.backgroundIv.setErrorImageResId(R.drawable.selvodor_home_red_packet_rain_bg);
        }
        RedPacketRainOutData redPacketRainOutData = (RedPacketRainOutData) data;
        bindData(context, redPacketRainOutData);
        return convertView;
    }

    /**
     * 数据绑定
     * @param context
     * @param data
     */
    private void bindData(final Context context, final RedPacketRainOutData data) {
        // Invalid data hides the banner; valid data shows the button only when the event is active
        // and the user has not joined, and otherwise counts down, which includes an active event
        // already joined.
        if (data.validTag) {
            if (data.active && !data.participatein) {
                showActive(data);
            } else {
                startCountdown(data);
            }
        } else {
            hideLayout(data);
        }
        mHolder.bottomDivider.setVisibility(data.hideBottomDivider ? View.GONE : View.VISIBLE);
        // Listeners are set again on every bind so they capture the latest context and data rather
        // than those of the first bind.
        mHolder.activeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before the URL check, so taps with an empty URL are still
                // counted.
                TBS.Adv.ctrlClicked("Page_Selvodor_Home", CT.Button, "HB_Home_ImdEnter_Button");//立即参与
                if (TextUtils.isEmpty(data.hotPacketRainUrl)) {
                    return;
                }
                // Links containing this path open inside RedPacketRainActivity, with the URL
                // passed as BROWSER_INIT_URL. Any other link goes through Util.openSelvodor.
                if (data.hotPacketRainUrl.contains(".tmall.com/wow/yao/15995/alijkredenve")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BROWSER_INIT_URL", data.hotPacketRainUrl);
                    ActivityJumpUtil.getInstance().switchPanel(context, "com.taobao.alijk.activity.RedPacketRainActivity", bundle);
                } else {
                    //外链
                    Util.openSelvodor(context, data.hotPacketRainUrl, false);
                }
            }
        });

        mHolder.declareIf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //声明
                Util.openSelvodor(context, data.activedDeclare, false);
            }
        });
    }

    /**
     * One runnable per provider, so removeCallbacks(runnable) cancels whatever tick is pending;
     * setData points it at the data being counted down.
     */
    CountDownRunnable runnable = new CountDownRunnable();
    class CountDownRunnable implements Runnable {
        RedPacketRainOutData data;

        public void setData(RedPacketRainOutData data) {
            this.data = data;
        }

        @Override
        public void run() {
            long curTime = System.currentTimeMillis();
            // Measured from the wall clock rather than by counting ticks, so a late tick still
            // subtracts the real time, e.g. a tick arriving 250 ms after the previous one removes
            // 250 ms.
            long diffTime = curTime - mLastTime;
            mLastTime = curTime;
            if (diffTime < 0 || diffTime >= 10000) {//时间回拨或间隔超过10秒，不再使用本地时间计时
                //重新请求刷新
                EventBus.getDefault().post(new HomeFragmentEvent(HomeFragmentEvent.EventType.NotifyToRequestAtOnce));
            } else {
                //手动计时
                mCountdown -= diffTime;
            }
            // The clock-jump branch above leaves mCountdown unchanged for that tick while posting
            // the refresh event; ticking otherwise continues.
            if (mCountdown <= 0) {
                showActive(data);
                //重新请求
                EventBus.getDefault().post(new HomeFragmentEvent(HomeFragmentEvent.EventType.NotifyToRequestAtOnce));
                mHandler = null;//倒计时已结束
            } else {
                setCountdownText();//设置倒计时时间
                // mHandler is null after onDestroy, hideLayout or showActive, so a tick already
                // running does not reschedule itself.
                if (mHandler != null) {//执行下次倒计时
                    mHandler.postDelayed(this, 100);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending tick and clears the handler so a tick already in progress will not
        // post another.
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
            mHandler = null;
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * 开始倒计时
     * @param data
     */
    private void startCountdown(RedPacketRainOutData data) {
        // countdownFlag is cleared after the first start, so later binds of the same data object
        // only refresh the views and leave the running timer alone.
        if (data.countdownFlag) {//访问新网络，需要新计时
            data.countdownFlag = false;//只计时一次
            if (mHandler == null) {
                mHandler = new Handler();
            } else {//正在倒计时，可能是请求新的数据返回
                // Drops the tick for the previous data before the new countdown replaces
                // mCountdown.
                mHandler.removeCallbacks(runnable);//先删除回调
            }
            // A negative countDown hides the banner; hideLayout also clears the handler created
            // just above, and the countdown state is never shown.
            if (data.countDown < 0) {
                hideLayout(data);
                return;
            }
            //开始倒数计时
            mCountdown = (data.countDown + 1) * 1000;//+1可能稍微会大一点点 但衔接比小一点好
            // Taken just before the first post, so the first tick measures time from this point.
            mLastTime = System.currentTimeMillis();
            runnable.setData(data);
            mHandler.postDelayed(runnable, 100);
        }
        // Runs on every bind, including binds that did not restart the timer.
        setVisibility(STATE_COUNTDOWN, data);
    }

    /**
     * 显示激活状态
     * @param data
     */
    private void showActive(RedPacketRainOutData data) {
        // The active state has no timer, so any pending tick is cancelled.
        if (mHandler != null) {//删除回调
            mHandler.removeCallbacks(runnable);
            mHandler = null;
        }
        setVisibility(STATE_ACTIVE, data);
    }

    /**
     * 隐藏挂件
     */
    private void hideLayout(RedPacketRainOutData data) {
        // Same cancellation as showActive, so no later tick can reach zero and switch a hidden
        // banner back to the active state.
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
            mHandler = null;
        }
        setVisibility(STATE_HIDE, data);
    }

    /**
     * 显示不同状态的数据
     * @param state
     * @param data
     */
    private void setVisibility(int state, RedPacketRainOutData data) {
        switch (state) {
            case STATE_COUNTDOWN:
                mHolder.parentLayout.setVisibility(View.VISIBLE);
                mHolder.countdownLayout.setVisibility(View.VISIBLE);
                mHolder.activeButton.setVisibility(View.GONE);
                mHolder.titleTv.setText(data.countDownTitle);
                // Colors are optional: an empty value keeps whatever color the view already had,
                // which may come from an earlier bind.
                if (!TextUtils.isEmpty(data.titleColor)) {
                    mHolder.titleTv.setTextColor(Color.parseColor(data.titleColor));
                }
                // The number backgrounds are cast to GradientDrawable, so the layout must give
                // them shape drawables; setColor recolors each one.
                if (!TextUtils.isEmpty(data.countDownNumColor)) {
                    ((GradientDrawable)mHolder.hourTv.getBackground()).setColor(Color.parseColor(data.countDownNumColor));
                    ((GradientDrawable)mHolder.minuteTv.getBackground()).setColor(Color.parseColor(data.countDownNumColor));
                    ((GradientDrawable)mHolder.secondTv.getBackground()).setColor(Color.parseColor(data.countDownNumColor));
                }
                mHolder.backgroundIv.setImageUrl(data.bgUrl);
                // Fills the digits from mCountdown at once, before the first tick 100 ms later.
                setCountdownText();
                //显示挂件，开始倒计时
                break;
            case STATE_ACTIVE:
                mHolder.parentLayout.setVisibility(View.VISIBLE);
                mHolder.countdownLayout.setVisibility(View.GONE);
                mHolder.activeButton.setVisibility(View.VISIBLE);
                mHolder.activeButton.setText(data.buttonText);
                // Button colors follow the same rule: an empty value leaves the earlier color, and
                // the background must be a GradientDrawable.
                if (!TextUtils.isEmpty(data.buttonTextColor)) {
                    mHolder.activeButton.setTextColor(Color.parseColor(data.buttonTextColor));
                }
                if (!TextUtils.isEmpty(data.buttonColor)) {
                    ((GradientDrawable)mHolder.activeButton.getBackground()).setColor(Color.parseColor(data.buttonColor));
                }
                mHolder.titleTv.setText(data.activeTitle);
                if (!TextUtils.isEmpty(data.titleColor)) {
                    mHolder.titleTv.setTextColor(Color.parseColor(data.titleColor));
                }
                mHolder.backgroundIv.setImageUrl(data.bgUrl);
                //显示挂件、激活
                break;
            case STATE_HIDE:
                // Only the parent is hidden; child visibility is left as it was, and both visible
                // states set it again.
                mHolder.parentLayout.setVisibility(View.GONE);
                //隐藏挂件
                break;
        }
    }

    /**
     * 设置倒计时数据
     */
    private void setCountdownText() {
        // Converts milliseconds to zero-padded fields, e.g. 3725000 ms is 3725 s, giving 01, 02
        // and 05. Hours do not wrap at 24, so 100 hours shows as 100, and leftover milliseconds
        // are truncated.
        long hour = mCountdown/1000/3600;
        long minute = mCountdown/1000/60%60;
        long second = mCountdown/1000%60;
        mHolder.hourTv.setText(hour < 10 ? "0" + hour : "" + hour);
        mHolder.minuteTv.setText(minute < 10 ? "0" + minute : "" + minute);
        mHolder.secondTv.setText(second < 10 ? "0" + second : "" + second);
    }

    /**
     * 布局ViewHolder
     */
    private class ViewHolder {
        LinearLayout parentLayout;
        View bottomDivider;
        JKUrlImageView backgroundIv;
        LinearLayout countdownLayout;
        Button activeButton;
        IconFont declareIf;
        TextView titleTv;
        TextView hourTv;
        TextView minuteTv;
        TextView secondTv;
        TextView colonLeftTv;
        TextView colonRightTv;
    }
}
