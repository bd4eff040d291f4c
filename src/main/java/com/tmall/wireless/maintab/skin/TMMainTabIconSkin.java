/*
 * Reads a tab icon's name and foreground color from the JSON keys "icon" and "iconColor", which
 * are registered in the shared skin mapper before parsing.
 */
package com.tmall.wireless.maintab.skin;

import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONObject;

//根据配置和数据初始化每个tab, 包括icon的内容和前景色
public class TMMainTabIconSkin extends TMSkin{

	//icon name
	private String mIcon;
	/**
	 * Stays 0 when "iconColor" is missing, empty or unparseable, and the factory's merge treats 0
	 * as not configured.
	 */
	private int mIconColor;
	
	public TMMainTabIconSkin(JSONObject skin) {
		super(skin);
	}

	@Override
	protected void init(JSONObject skinJson) {
		super.init(skinJson);
	}
	
	@Override
	protected void initSkinMapper() {
		super.initSkinMapper();
		skinMapper.put(android.R.attr.text, "icon");
		skinMapper.put(android.R.attr.textColor, "iconColor");
	}
	
	@Override
	protected void initSkin(JSONObject skinJson) {
		super.initSkin(skinJson);
		
		mIcon = skinJson.optString(skinMapper.get(android.R.attr.text));
		String iconColor = skinJson.optString(skinMapper.get(android.R.attr.textColor));
		// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". A bad string throws,
		// and the exception is ignored, so the previous value is kept.
		if(!TextUtils.isEmpty(iconColor)){
			try {
				mIconColor = Color.parseColor(iconColor);
			} catch(IllegalArgumentException e){
			}
		}
	}

	public String getIcon() {
		return mIcon;
	}

	public void setIcon(String icon) {
		this.mIcon = icon;
	}
	
	public int getIconColor() {
		return mIconColor;
	}
	
	public void setIconColor(int newColor){
		this.mIconColor = newColor;
	}
}
