/*
 * Holds the parsed skin of the whole tab bar: its background part, plus one selected/unselected
 * skin pair per tab, in the order of the JSON "tabs" array.
 */
package com.tmall.wireless.maintab.skin;

import com.tmall.wireless.common.util.TMTimeUtil;
import com.tmall.wireless.skin.TMSkinResMgr;

import java.util.List;

//对于整个widget, 包括背景, 各个TAB配置
public class TMTabbarSkin{

	private TMTabbarWholeSkin mWholeSkin;
	private List<TMMainTabStateSkins> mTabsSkin;
	
	private long mStartTime;
	private long mEndTime;
	
	public TMTabbarSkin(TMTabbarWholeSkin wholeSkin, List<TMMainTabStateSkins> tabsSkin) {
		this.mWholeSkin = wholeSkin;
		this.mTabsSkin = tabsSkin;
	}
	
	public TMTabbarWholeSkin getWholeSkin(){
		return mWholeSkin;
	}
	
	public List<TMMainTabStateSkins> getTabsSkin(){
		return mTabsSkin;
	}
	
	public void setStartTime(long startTime){
		mStartTime = startTime;
	}
	
	public void setEndTime(long endTime){
		mEndTime = endTime;
	}
	
	/**
	 * Validity comes from TMSkinResMgr at the current server timestamp from TMTimeUtil.
	 */
	public boolean isEnabled(){
		long currTime = TMTimeUtil.getServerTimestamp();
		return TMSkinResMgr.getInstance().isValid(currTime);
	}
}
