/*
 * Reads the tab bar background from the JSON key "background". A missing key leaves an empty
 * string, which createWithBackup replaces with the backup skin's background.
 */
package com.tmall.wireless.maintab.skin;

import org.json.JSONObject;

//对于整个widget的配置, 此处只负责解析背景
public class TMTabbarWholeSkin extends TMSkin {

	//背景
	private String mBackground;

	public TMTabbarWholeSkin(JSONObject skin) {
		super(skin);
	}
	
	@Override
	protected void initSkinMapper() {
		super.initSkinMapper();
		skinMapper.put(android.R.attr.background, "background");
	}
	
	@Override
	protected void initSkin(JSONObject skinJson) {
		super.initSkin(skinJson);
		mBackground = skinJson.optString(skinMapper.get(android.R.attr.background));
	}

	public String getBackground() {
		return mBackground;
	}

	public void setBackground(String newBackground) {
		this.mBackground = newBackground;
	}
}
