/*
 * Builds TMTabbarSkin objects from tab bar JSON and supplies a cached default read from the
 * "tabbar.json" asset. createWith turns the top-level object into a background skin. For each
 * "tabs" entry, it also builds a pair of TMMainTabSkin from JSON rewritten by
 * extractUnselectedSkin and extractSelectedSkin. createWithBackup runs createWith, then fills
 * empty fields from a backup skin, matching tabs by tag. The single instance comes from
 * getInstance.
 */
package com.tmall.wireless.maintab.skin.factory;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.maintab.skin.TMMainTabSkin;
import com.tmall.wireless.maintab.skin.TMMainTabStateSkins;
import com.tmall.wireless.maintab.skin.TMTabbarSkin;
import com.tmall.wireless.maintab.skin.TMTabbarWholeSkin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TMDefaultSkinFactory extends TMAbstractDefaultSkinFactory{

	/**
	 * Cache, set by the first successful getDefaultTabbarSkin call.
	 */
	TMTabbarSkin mDefaultTabbarSkin = null;
	
	private TMDefaultSkinFactory(){}
	
	public static TMDefaultSkinFactory getInstance() {
		return INSTANCE_HOLDER.ME;
	}
	
	/**
	 * Holder class: the JVM creates the instance when this class is first initialized, which
	 * happens on the first getInstance call.
	 */
	private static final class INSTANCE_HOLDER {
		static TMDefaultSkinFactory ME = new TMDefaultSkinFactory();
	}
	
	@Override
	public TMTabbarSkin getDefaultTabbarSkin(Context ctx){
		if(mDefaultTabbarSkin == null)
		{
			JSONObject defaultSkinJson = createSkinJson();
			if(null == defaultSkinJson){
				// createSkinJson returns null here, so the asset is the default source. If the
				// asset also fails, null is returned and nothing is cached, so the next call tries
				// again.
				defaultSkinJson = createSkinJsonFromAsset(ctx, "tabbar.json");
				if(null == defaultSkinJson){
					return null;
				}
			}
			mDefaultTabbarSkin = createWith(defaultSkinJson);
		}
		
		return mDefaultTabbarSkin;
	}
	
	@Override
	public JSONObject createSkinJson(){
		return null;
	}
	
	@Override
	protected TMTabbarSkin createWith(JSONObject activeSkinJson){
		if(activeSkinJson == null){
			return null;
		} 
		else {
			TMTabbarWholeSkin wholeSkin = new TMTabbarWholeSkin(activeSkinJson);
			
			// optLong gives 0 for missing keys. The same start and end times go to the bar and to
			// every tab skin.
			long startTime = activeSkinJson.optLong("startTime");
			long endTime = activeSkinJson.optLong("endTime");
			
			JSONArray tabsSkin = activeSkinJson.optJSONArray("tabs");
			// An absent "tabs" array gives size 0 and an empty list, not null.
			List<TMMainTabStateSkins> tabStateSkinsList = new ArrayList<TMMainTabStateSkins>(5);
			int size = tabsSkin == null ? 0 : tabsSkin.length();
			for(int i = 0; i < size; i++) {
				//each main tab
				JSONObject tabSkinJson = tabsSkin.optJSONObject(i);
				
				// For example, {"title":"Home","focusColor":"#FF0000","tag":"home"} yields a
				// selected skin with title "Home", red title and icon colors, tag "home", and an
				// empty icon, background and intent.
				JSONObject unselectedSkinJson = extractUnselectedSkin(tabSkinJson);
				JSONObject selectedSkinJson = extractSelectedSkin(tabSkinJson);
				TMMainTabSkin tmallUnselectedSkin = new TMMainTabSkin(unselectedSkinJson);
				tmallUnselectedSkin.setStartTime(startTime);
				tmallUnselectedSkin.setEndTime(endTime);
				TMMainTabSkin tmallSelectedSkin = new TMMainTabSkin(selectedSkinJson);
				tmallSelectedSkin.setStartTime(startTime);
				tmallSelectedSkin.setEndTime(endTime);
				
				TMMainTabStateSkins skins = new TMMainTabStateSkins(tmallUnselectedSkin, tmallSelectedSkin);
				
				tabStateSkinsList.add(skins);
			}
			
			TMTabbarSkin tabbarSkin = new TMTabbarSkin(wholeSkin, tabStateSkinsList);
			tabbarSkin.setStartTime(startTime);
			tabbarSkin.setEndTime(endTime);
			
			return tabbarSkin;
		}
	}
	
	@Override
	public TMTabbarSkin createWithBackup(JSONObject activeSkinJson, TMTabbarSkin backupSkin){
		// Requires a non-null backupSkin, with a non-null whole skin and tab list, whenever
		// activeSkinJson is non-null.
		TMTabbarSkin tabbarSkin = createWith(activeSkinJson);
		
		if(tabbarSkin != null){
			TMTabbarWholeSkin wholeSkin = tabbarSkin.getWholeSkin();
			if(TextUtils.isEmpty(wholeSkin.getBackground())){
				wholeSkin.setBackground(backupSkin.getWholeSkin().getBackground());
			}
			
			List<TMMainTabStateSkins> tabsSkins = tabbarSkin.getTabsSkin();
				
			List<TMMainTabStateSkins> localBackTabsSkin = backupSkin.getTabsSkin();
			
			if(tabsSkins != null){
				// Only the first min(server, backup) tabs are merged. With 5 server tabs and 4
				// backup tabs, the fifth server tab keeps only its own values. Each merged tab is
				// compared against every backup tab, not only the one at the same index.
				int mergeCount = Math.min(tabsSkins.size(), localBackTabsSkin.size());
				boolean findLocalTabConfigToMerge = false;
				for(int i = 0; i < mergeCount; i++){
					TMMainTabStateSkins stateSkins = tabsSkins.get(i);
					findLocalTabConfigToMerge = false;
					for(TMMainTabStateSkins localStateSkins : localBackTabsSkin){
						String serverTag = stateSkins.getSelectedSkin().getTag();
						String localTag = localStateSkins .getSelectedSkin().getTag();
						// Compares the selected skins' tags ignoring case and stops at the first
						// match. An empty server tag matches a backup tab whose tag is also empty.
						if(serverTag.equalsIgnoreCase(localTag)){
							fillWith(stateSkins.getSelectedSkin(), localStateSkins.getSelectedSkin());
							fillWith(stateSkins.getUnselectedSkin(), localStateSkins.getUnselectedSkin());
							findLocalTabConfigToMerge = true;
							break;
						}
					}
					TaoLog.Logd("tm_skin_maintab", 
							"findLocalTabConfigToMerge = " + findLocalTabConfigToMerge + ",stateSkins" + stateSkins);
				}
			}
		}
		
		return tabbarSkin;
	}
	
	/**
	 * Copies a backup value into each field the skin leaves empty. Empty strings and colors equal
	 * to 0 count as unset, so a color that parses to 0, such as "#00000000", is replaced too.
	 * Start and end times are not copied.
	 */
	private void fillWith(TMMainTabSkin skin, TMMainTabSkin backupSkin){
		if(skin != null){
			if(TextUtils.isEmpty(skin.getBackground())){
				skin.setBackground(backupSkin.getBackground());
			}
			if(TextUtils.isEmpty(skin.getTitle())){
				skin.setTitle(backupSkin.getTitle());
			}
			if(skin.getTitleColor() == 0){
				skin.setTitleColor(backupSkin.getTitleColor());
			}
			if(TextUtils.isEmpty(skin.getIcon())){
				skin.setIcon(backupSkin.getIcon());
			}
			if(skin.getIconColor() == 0){
				skin.setIconColor(backupSkin.getIconColor());
			}
			if(TextUtils.isEmpty(skin.getIntentUrl())){
				skin.setIntentUrl(backupSkin.getIntentUrl());
			}
			if(TextUtils.isEmpty(skin.getTag())){
				skin.setTag(backupSkin.getTag());
			}
		}
	};
	
	private JSONObject createSkinJsonFromAsset(Context ctx, String configFileName){
		// readLine drops line breaks, so the file's lines are concatenated without separators
		// before parsing.
		StringBuffer sb = new StringBuffer();
		
		InputStreamReader inputReader = null;
		BufferedReader bufReader = null;
		
		try {
			inputReader = new InputStreamReader(ctx.getResources().getAssets()
					.open(configFileName));
			bufReader = new BufferedReader(inputReader);

			String line = null;
			while ((line = bufReader.readLine()) != null) {
				sb.append(line);
			}
			
			return new JSONObject(sb.toString());
		} catch(Exception e){
			e.printStackTrace();
			
			return null;
		} finally{
			try{
				if(bufReader != null){
					bufReader.close();
				}
			}catch(Exception e){
			}
		}
	}
	
	/**
	 * Rewrites a raw tab entry into the key set that TMMainTabSkin's parts read. Title, intent and
	 * tag are shared with the selected state, while color, icon and background come from the
	 * "unfocus" keys; missing keys become empty strings.
	 */
	protected JSONObject extractUnselectedSkin(JSONObject skinJson) {
		JSONObject unselectedSkinJson = new JSONObject();
		
		try {
			unselectedSkinJson.put("title", skinJson.optString("title"));
			unselectedSkinJson.put("titleColor", skinJson.optString("unfocusTitleColor"));
			
			unselectedSkinJson.put("icon", skinJson.optString("unfocusIcon"));
			unselectedSkinJson.put("iconColor", skinJson.optString("unfocusIconColor"));
			
			unselectedSkinJson.put("background", skinJson.optString("unfocusBackground"));
			
			unselectedSkinJson.put("intent", skinJson.optString("intent"));
			
			unselectedSkinJson.put("tag", skinJson.optString("tag"));
			
		} catch (JSONException e) {
		}
		
		return unselectedSkinJson;
	}

	protected JSONObject extractSelectedSkin(JSONObject skinJson) {
		JSONObject selectedSkinJson = new JSONObject();
		
		try {
			selectedSkinJson.put("title", skinJson.optString("title"));
			// The selected state has a single "focusColor" key, used for both the title color and
			// the icon color.
			selectedSkinJson.put("titleColor", skinJson.optString("focusColor"));
			
			selectedSkinJson.put("icon", skinJson.optString("focusIcon"));
			selectedSkinJson.put("iconColor", skinJson.optString("focusColor"));
			
			selectedSkinJson.put("background", skinJson.optString("focusBackground"));
			
			selectedSkinJson.put("intent", skinJson.optString("intent"));
			
			selectedSkinJson.put("tag", skinJson.optString("tag"));
			
		} catch (JSONException e) {
		}
		
		return selectedSkinJson;
	}
}
