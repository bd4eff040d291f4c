/*
 * Reads a tab title and its color from the JSON keys "title" and "titleColor" through the shared
 * skin mapper.
 */
package com.tmall.wireless.maintab.skin;

import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONObject;

//根据配置和数据初始化每个tab, 包括title的内容和前景色
public class TMMainTabTitleSkin extends TMSkin {

	private String mTitle;
	//mTextColor可能为0, 代表未配置title色
	private int mTextColor;
	
	public TMMainTabTitleSkin(JSONObject skin) {
		super(skin);
	}
	
	@Override
	protected void initSkinMapper() {
		super.initSkinMapper();
		skinMapper.put(android.R.attr.text, "title");
		skinMapper.put(android.R.attr.textColor, "titleColor");
	}
	
	@Override
	protected void initSkin(JSONObject skinJson) {
		super.initSkin(skinJson);
		mTitle = skinJson.optString(skinMapper.get(android.R.attr.text));
		String color = skinJson.optString(skinMapper.get(android.R.attr.textColor));
		// An empty string, which optString returns for a missing key, skips parsing. An invalid
		// color makes parseColor throw, and the exception is swallowed, so mTextColor stays 0. For
		// example, "red" parses but "#12" does not.
		if(!TextUtils.isEmpty(color)){
			try{
				mTextColor = Color.parseColor(color);
			} catch(IllegalArgumentException e){
			}
		}
	}
	
	public int getTitleColor(){
		return mTextColor;
	}
	
	public void setTitleColor(int newColor){
		this.mTextColor = newColor;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}
}
