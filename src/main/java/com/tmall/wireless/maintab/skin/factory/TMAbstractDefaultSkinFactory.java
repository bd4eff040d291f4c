/*
 * Declares the ways to obtain a tab bar skin: a cached default, one built from JSON, one built
 * with its empty fields filled from a backup, and the JSON source for the default.
 */
package com.tmall.wireless.maintab.skin.factory;

import android.content.Context;

import com.tmall.wireless.maintab.skin.TMTabbarSkin;

import org.json.JSONObject;

public abstract class TMAbstractDefaultSkinFactory {

	/*抽象方法定义*/
	public abstract TMTabbarSkin getDefaultTabbarSkin(Context ctx);
	
	protected abstract TMTabbarSkin createWith(JSONObject skinJson);
	
	public abstract TMTabbarSkin createWithBackup(JSONObject skinJson, TMTabbarSkin backupSkin);
	
	public abstract JSONObject createSkinJson();
}
