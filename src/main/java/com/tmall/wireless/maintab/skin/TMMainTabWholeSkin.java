/*
 * Reads a tab's background, click intent URL and tag from the JSON keys "background", "intent" and
 * "tag".
 */
package com.tmall.wireless.maintab.skin;

import org.json.JSONObject;

//根据配置和数据初始化每个tab, 包括背景, intent和tag
public class TMMainTabWholeSkin extends TMSkin {
	
	/** 此TAB的intent对应的key */
	public static final int KEY_TAB_INTENT_URL = 0;
	
	/** 代表此TAB对应的标识 */
	public static final int KEY_TAB_TAG = 1;
	
	//用户点击此TAB时对应的URL
	private String mIntentUrl;
	
	//用于表示此TAB的标识
	private String mTag;
	//TAB背景
	private String mBackground;
	
	private long mStartTime;
	private long mEndTime;
	
	public TMMainTabWholeSkin(JSONObject skin) {
		super(skin);
	}
	
	@Override
	protected void initSkinMapper() {
		super.initSkinMapper();
		skinMapper.put(android.R.attr.background, "background");
		// Keys 0 and 1 share a SparseArray with android.R.attr ids, so they must stay distinct
		// from those ids and from each other. The mapper is cleared at the next skin's
		// initSkinMapper, so these entries do not carry over into other skins.
		skinMapper.put(KEY_TAB_INTENT_URL, "intent");
		skinMapper.put(KEY_TAB_TAG, "tag");
	}
	
	@Override
	protected void initSkin(JSONObject skinJson) {
		super.initSkin(skinJson);
		// Each missing key yields an empty string, which the factory's merge treats as unset and
		// fills from the backup skin.
		mBackground = 	skinJson.optString(skinMapper.get(android.R.attr.background));
		mIntentUrl = 	skinJson.optString(skinMapper.get(KEY_TAB_INTENT_URL));
		mTag = 			skinJson.optString(skinMapper.get(KEY_TAB_TAG));
	}
	
	public String getBackground(){
		return mBackground;
	}
	
	public String getIntentUrl(){
		return mIntentUrl;
	}

	public String getTag(){
		return mTag;
	}
	
	public void setBackground(String newBack){
		this.mBackground = newBack;
	}
	
	public void setIntentUrl(String newIntent){
		this.mIntentUrl = newIntent;
	}
	
	
	public void setTag(String newTag){
		this.mTag = newTag;
	}
}
