/*
 * Template for parsing a JSON object into skin fields through a mapper from attribute ids to JSON
 * keys.
 */
package com.tmall.wireless.maintab.skin;

import android.util.SparseArray;

import org.json.JSONObject;

public abstract class TMSkin {
	
	//统一使用android本地属性映射
	protected static SparseArray<String> skinMapper = new SparseArray<String>();
	protected SparseArray<String> attrs = new SparseArray<String>();
	
	public TMSkin(JSONObject skin){
		if(skin == null) return;
		// The overrides run inside this constructor, before the subclass's own field initializers.
		// A null JSON skips parsing and leaves the subclass fields at their defaults.
		init(skin);
	}
	
	protected void init(JSONObject skinJson){
		initSkinMapper();
		initSkin(skinJson);
	}
	
	//初始化每个key代表的具体含义, 可以根据具体需求进行修改
	protected void initSkinMapper(){
		if(skinMapper != null){
			skinMapper.clear();
		}
	}
	
	//根据mapper对json进行解析
	protected void initSkin(JSONObject skinJson){
	}
	
	public String getAttr(int attr){
		return attrs != null ? attrs.get(attr) : null;
	}
	
	
}
