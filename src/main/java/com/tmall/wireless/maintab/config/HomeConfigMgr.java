/*
 * Process-wide holder for home page settings read from the skin resources: the quick-entrance icon
 * items, the first image entrance and the nav bar background color. The constructor parses these
 * once and registers a local broadcast receiver. When the config-center update action arrives, a
 * background task loads the "AKAtmosphere" data into the skin manager and caches it. Then, on the
 * main thread, the task reparses everything, refreshes the tabbar config and calls each registered
 * UpdateListener. getItemsDefault supplies built-in icons and titles from app resources.
 */
package com.tmall.wireless.maintab.config;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.alijk.GlobalConfig;
import com.taobao.alijk.portal.R;
import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.cache.api.TMACacheUtil;
import com.tmall.wireless.common.configcenter.TMConfigCenterManager;
import com.tmall.wireless.maintab.modle.HomeImageEntranceConfigObj;
import com.tmall.wireless.maintab.skin.JKHomeIconSkin;
import com.tmall.wireless.skin.TMSkinResMgr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeConfigMgr {

    /**
     * Position indexes that getResByPos uses to pick each default icon and title. NUM_EXPERT is
     * both the exact item count parse accepts and the number of default items created.
     */
    public static final int INDEX_FAMILYDOCTOR = 0;
    public static final int INDEX_EXPERT = 1;
    public static final int INDEX_REGISTER_CENTER = 2;
    public static final int INDEX_SYMPTOMS_SEARCH = 3;
    public static final int NUM_EXPERT = 3;
    private HomeImageEntranceConfigObj mConfigObj;


    public static HomeConfigMgr getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        public static final HomeConfigMgr INSTANCE = new HomeConfigMgr();
    }

    private JSONObject mJsonObj;
    private List<JKHomeIconSkin> mItems;
    private List<JKHomeIconSkin> mItemsDefault;

    /**
     * Walked in onPostExecute on the main thread, where null entries are skipped.
     */
    private List<UpdateListener> mListeners = new ArrayList<UpdateListener>();
    /**
     * Zero until a skin supplies a bgColor. parseNavBar never resets it, so a later skin without
     * the color keeps the old value.
     */
    private int mNavBgColor;


    /**
     * initHomeConfig runs before the receiver exists, so the first values come from whatever skin
     * the skin manager already holds.
     */
    public HomeConfigMgr() {
        mItems = new ArrayList<JKHomeIconSkin>();
        mNavBgColor = 0;
        initHomeConfig();

        registerUpdateReceiver();
    }

    private void registerUpdateReceiver() {
        Application application = GlobalConfig.getApplication();
        LocalBroadcastManager.getInstance(application).registerReceiver(
                new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("com.tmall.wireless.config.center.action.update".equals(action)) {
                    // The skin reload runs off the main thread. The reparse and listener calls
                    // wait for onPostExecute, so they see the new skin and run on the main thread.
                    AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(final Void... params) {
                            ArrayList<String> configValues = TMConfigCenterManager.getInstance().getAllConfigDataByName(
                                                                              "AKAtmosphere");
                            if (configValues != null) {
                                TaoLog.Logd("tm_skin", "use config center config data");
                                // Only the first value is used. Once the skin manager accepts it,
                                // the raw JSON is cached under "tm_skin_config"; if init fails,
                                // the cache is left unchanged.
                                String json = configValues.get(0);
                                if (TMSkinResMgr.getInstance().init(GlobalConfig.getApplication(),
                                                                    json)) {
                                    TMACacheUtil.getTMACache().saveToCache("tm_skin_config",
                                                                           json.getBytes());
                                    TaoLog.Logd("tm_skin", "init success,save to tm_skin_config");
                                } else {
                                    TaoLog.Logd("tm_skin",
                                                "use config center data init,but init failed!!");
                                }
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(final Void aVoid) {
                            initHomeConfig();
                            TMTabbarConfigMgr.getInstance().updateWebConfigData();
                            for (UpdateListener listener : mListeners) {
                                if (listener != null) {
                                    listener.onUpdate();
                                }
                            }
                            super.onPostExecute(aVoid);
                        }
                    };

                    asyncTask.execute();
                }
            }
        }, new IntentFilter("com.tmall.wireless.config.center.action.update"));
    }

    /**
     * All three parsers read the skin last initialized in the skin manager. Each keeps its old
     * value when its module is missing, and parse clears mItems only when the quick-entrance
     * module exists.
     */
    public void initHomeConfig() {

        mJsonObj = (JSONObject) TMSkinResMgr.getInstance().getRes("moduleQuickEntrance");
        parse();
        parseHomeEntrance();
        parseNavBar();


    }

    private void parse() {
        try {
            if (mJsonObj != null) {
                mItems.clear();
                JSONArray array = mJsonObj.optJSONArray("items");
                int len = array.length();
                // Items are taken only when there are exactly NUM_EXPERT (3) of them. Any other
                // count leaves mItems empty, because it was cleared above. Exceptions thrown while
                // reading are printed and swallowed, leaving the list as far as it got.
                if (len == NUM_EXPERT) {

                    for (int i = 0; i < len; i++) {
                        JSONObject obj = array.optJSONObject(i);
                        JKHomeIconSkin item = new JKHomeIconSkin(obj);
                        mItems.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseHomeEntrance() {
        JSONObject o = (JSONObject) TMSkinResMgr.getInstance().getRes("moduleHealthDayHomeEntrance");
        if (o != null) {
            JSONArray array = o.optJSONArray("entrances");
            // Only the first entrance is used. Later entries are ignored, and without the array
            // the previous config is kept.
            if (array != null && array.length() >= 1) {
                JSONObject json = array.optJSONObject(0);
                mConfigObj = JSON.parseObject(json.toString(), HomeImageEntranceConfigObj.class);


            }
        }

    }

    private void parseNavBar() {
        JSONObject o = (JSONObject) TMSkinResMgr.getInstance().getRes("moduleNavBar");
        if (o != null) {
            String color =  o.optString("bgColor");
            if (!TextUtils.isEmpty(color)) {
                // Color.parseColor accepts forms such as "#RRGGBB", so "#FF0000" gives 0xFFFF0000.
                // An unparsable string throws out of parseNavBar and initHomeConfig.
                mNavBgColor = Color.parseColor(color);
            }
        }

    }


    public List<JKHomeIconSkin> getItems() {
        // mItems is null only after setItems(null). In that case the list is rebuilt from the
        // current skin.
        if (mItems == null) {
            mItems = new ArrayList<JKHomeIconSkin>();
            initHomeConfig();
        }
        return mItems;
    }


    /**
     * Built on the first call and then reused, so every caller shares the same list.
     */
    public List<JKHomeIconSkin> getItemsDefault() {
        if( mItemsDefault == null) {
            mItemsDefault = createDefaultSkin();
        }
        return mItemsDefault;
    }

    /**
     * Builds NUM_EXPERT items for positions 0 to 2, each with no JSON and with the icon and title
     * from getResByPos for its position.
     */
    public List<JKHomeIconSkin> createDefaultSkin() {
        List<JKHomeIconSkin> items = new ArrayList<JKHomeIconSkin>();
        for (int i = 0 ; i < NUM_EXPERT; i++) {
            JKHomeIconSkin item = new JKHomeIconSkin(null);
            item.setPos(i);
            String[] res = getResByPos(i);
            item.setIcon(res[0]);
            item.setTitle(res[1]);
            items.add(item);
        }
        return items;
    }

    private String[] getResByPos(int index) {
        String[] icons = new String[2];
        switch (index) {
            case INDEX_FAMILYDOCTOR:
                icons[0] = "jk_jtys";
                icons[1] = getString(R.string.family_doctor);
                break;
            case INDEX_EXPERT:
                icons[0] = "jk_yshyy";
                icons[1] = getString(R.string.reserve_yun_hospital);
                break;
            case INDEX_REGISTER_CENTER:
                icons[0] = "jk_ghzhx";
                icons[1] = getString(R.string.register_center);
                break;
            case INDEX_SYMPTOMS_SEARCH:
                icons[0] = "jk_azxy";
                icons[1] = getString(R.string.symptoms_search);
                break;
            default:
                break;
        }
        icons[0] = "drawable://" + icons[0];
        return icons;
    }

    private String getString(int id) {
        return GlobalConfig.getApplication().getString(id);
    }

    /**
     * Stores the caller's list itself, so later parses clear and refill that same list.
     */
    public void setItems(final List<JKHomeIconSkin> items) {
        this.mItems = items;
    }

    public HomeImageEntranceConfigObj getConfigObj() {
        return mConfigObj;
    }

    /**
     * Overwritten by the next parseHomeEntrance that finds an entrances array.
     */
    public void setConfigObj(final HomeImageEntranceConfigObj configObj) {
        this.mConfigObj = configObj;
    }

    public int getNavBgColor() {
        return mNavBgColor;
    }

    public void addUpdateListener(UpdateListener listener) {
        mListeners.add(listener);
    }

    public void removeUpdateListener(UpdateListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Drops all listeners; later config updates still reparse but notify nobody.
     */
    public void destroy() {
        mListeners.clear();
    }


    public interface UpdateListener {
        public void onUpdate();
    }
}
