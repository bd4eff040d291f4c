/*
 * Describes the main-page red packet rain activity: title, active flag, start and end times,
 * countdown settings, colours, button text and a divider flag. As a list item bean it names
 * RedPacketRainProvider as the class that renders it. The fields are public and set directly.
 */
package com.taobao.alijk.business.out;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.RedPacketRainProvider;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 首页红包雨
 *
 */
public class RedPacketRainOutData implements IItemBean, IMTOPDataObject, Serializable {

	/**
	 * Changing this value breaks deserialization of previously serialized instances.
	 */
	private static final long serialVersionUID = -915304587671945302L;
	/**
	 * 权益领取活动标题
	 */
	public String activeTitle;
	/**
	 * 权益领取活动状态  true-有效使用中  false-非激活使用中
	 */
	public boolean active;
	/**
	 * 权益领取活动结束时间 （时间戳-毫秒为单位）
	 */
	public long activeEndTime;
	/**
	 * 权益领取活动开始时间
	 */
	public long activeStartTime;
	/**
	 * 权益领取活动声明
	 */
	public String activedDeclare;
	/**
	 * 背景图片url（实况直播不需要）
	 */
	public String bgUrl;
	/**
	 * 展示倒计时标题
	 */
	public String countDownTitle;
	/**
	 * 倒计时是否展示
	 */
	public boolean countdownFlag;
	/**
	 * 倒计时（时间戳-毫秒为单位）
	 */
	public long countDown;
	/**
	 * 权益领取参与用户
	 */
	public boolean participatein;
	/**
	 * 是否为有效类型 true-有效  false-无效
	 */
	public boolean validTag;

	/**
	 * 按钮文字
	 */
	public String buttonText;

	/**
	 * 背景色
	 */
	public String buttonColor;

	/**
	 * 文字颜色
	 */
	public String buttonTextColor;

	/**
	 * 标题字体颜色
	 */
	public String titleColor;

	/**
	 * 展示倒计时颜色
	 */
	public String countDownNumColor;

	public String hotPacketRainUrl;
	/**
	 * 外部传入的，是否隐藏  最后一个分割线
	 */
	public boolean hideBottomDivider;

	/**
	 * Returns the same provider for every instance, whatever the active or valid flags hold.
	 */
	@Override
	public Class<? extends IViewProvider> getViewProviderClass() {
		return RedPacketRainProvider.class;
	}
}
