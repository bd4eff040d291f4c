/*
 * Combines one tab state's title, icon and whole-tab skins behind a single set of getters and
 * setters that delegate to them. All three are parsed from the same JSON object. The factory
 * builds one of these per tab state and may later fill its empty fields from a backup skin through
 * these setters.
 */
package com.tmall.wireless.maintab.skin;

import com.tmall.wireless.common.util.TMTimeUtil;
import com.tmall.wireless.skin.TMSkinResMgr;

import org.json.JSONObject;

//对于每个tab, 包括背景, 标题, 图标及其颜色等配置
public class TMMainTabSkin{

	final JSONObject mSkinJson;
	
	private long mStartTime;
	private long mEndTime;
	
	private TMMainTabTitleSkin mTitleSkin;
	private TMMainTabIconSkin mIconSkin;
	private TMMainTabWholeSkin mWholeSkin;
	
	public TMMainTabSkin(JSONObject skinJson) {
		this.mSkinJson = skinJson;
		// The parts are built one after another. Each part's constructor clears and refills the
		// static skinMapper before reading, so the JSON is parsed three times, each time with a
		// different key set.
		mTitleSkin = new TMMainTabTitleSkin(skinJson);
		mIconSkin = new TMMainTabIconSkin(skinJson);
		mWholeSkin = new TMMainTabWholeSkin(skinJson);
	}

	public String getTitle() {
		return mTitleSkin.getTitle();
	}

	public void setTitle(String title) {
		mTitleSkin.setTitle(title);
	}

	public int getTitleColor() {
		return mTitleSkin.getTitleColor();
	}

	public void setTitleColor(int newTitleColor) {
		mTitleSkin.setTitleColor(newTitleColor);
	}

	public String getIcon() {
		return mIconSkin.getIcon();
	}

	public void setIcon(String newIcon) {
		mIconSkin.setIcon(newIcon);
	}

	public int getIconColor() {
		return mIconSkin.getIconColor();
	}

	public void setIconColor(int newIconColor) {
		mIconSkin.setIconColor(newIconColor);
	}

	public String getBackground() {
		return mWholeSkin.getBackground();
	}

	public void setBackground(String newBack) {
		mWholeSkin.setBackground(newBack);
	}

	public String getIntentUrl() {
		return mWholeSkin.getIntentUrl();
	}

	public void setIntentUrl(String newIntent) {
		mWholeSkin.setIntentUrl(newIntent);
	}

	public String getTag() {
		return mWholeSkin.getTag();
	}

	public void setTag(String newTag) {
		mWholeSkin.setTag(newTag);
	}
	
	public void setStartTime(long startTime){
		mStartTime = startTime;
	}
	
	public void setEndTime(long endTime){
		mEndTime = endTime;
	}
	
	/**
	 * Asks TMSkinResMgr whether the skin is valid at the server time taken from TMTimeUtil.
	 */
	public boolean isEnabled(){
		long currTime = TMTimeUtil.getServerTimestamp();
		return TMSkinResMgr.getInstance().isValid(currTime);
	}
}
