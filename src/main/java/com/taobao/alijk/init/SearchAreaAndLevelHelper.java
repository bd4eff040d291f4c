/*
 * Fetches the search area list and the hospital level list through a remote business call and
 * keeps them in an ACache keyed by version. requestData sends the request with this object as
 * listener. onSuccess and onError first release the business object. For request type 4, each
 * returned version is compared with the cached one and either the cached array or the fresh one is
 * used, the fresh one being stored when non-empty. The parsed lists, each with a catch-all entry
 * put first, are held in fields, and the registered AreaLeverDataBack is told of success or
 * failure.
 */
package com.taobao.alijk.init;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.alijk.business.DataPreparationBusiness;
import com.taobao.alijk.business.out.AreaInfoDTO;
import com.taobao.alijk.business.out.AreaInfoParentDTO;
import com.taobao.alijk.business.out.HospitalLevelInfoDTO;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.utils.ACache;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAreaAndLevelHelper implements IRemoteBusinessRequestListener {

    /**
     * Set by getLevelList; stays null until a non-empty level array has been parsed.
     */
    private List<HospitalLevelInfoDTO> mLevelList;
    /**
     * Set by getAreaList on the same terms, with the catch-all area group first.
     */
    private List<AreaInfoParentDTO> mAreaList;
    /**
     * Optional; every callback site checks it for null, so with no listener the results are only
     * kept in the fields.
     */
    private AreaLeverDataBack mAreaLeverDataBack;

    /**
     * Created lazily by requestData and released by onDestroy, which both result callbacks call
     * first, so each request gets a new instance.
     */
    private DataPreparationBusiness mBusiness;

    /**
     * Holds the version strings under areaCurrentVersion and levelCurrentVersion and the raw
     * arrays under areaJosn and levelJosn.
     */
    private ACache mCache;
    private Context mContext;

    public SearchAreaAndLevelHelper(Context context) {
        this.mCache = ACache.get(context);
        this.mContext = context;
        ACache.isExist(context.getCacheDir() + File.separator + "ACache");
    }

    /**
     * Starts the one request this helper makes; the result arrives through onSuccess or onError.
     */
    public void initData() {
        requestData();
    }

    public void setOnAreaLeverDataBack(AreaLeverDataBack dataBack) {
        mAreaLeverDataBack = dataBack;
    }

    /**
     * The listener is attached only when the business object is created, since onDestroy clears
     * both together.
     */
    public void requestData() {
        if (mBusiness == null) {
            mBusiness = new DataPreparationBusiness();
            mBusiness.setRemoteBusinessRequestListener(this);
        }

        String area = "";
        String level = "";
        // Both strings start empty, so this check takes its else branch and area is sent as "0";
        // the level check below does the same and sends "0".
        if (mCache != null && area != null && !area.equals("")) {
            area = mCache.getAsString("areaCurrentVersion");
            level = mCache.getAsString("levelCurrentVersion");
        } else {
            area = "0";
        }
        if (level != null && !level.equals("")) {
            level = mCache.getAsString("levelCurrentVersion");
        } else {
            level = "0";
        }

        // The result is delivered to onSuccess or onError of this object.
        mBusiness.getSearchAreaAndLevel("0", area, level);
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object context, int requestType,
            MtopResponse response) {
       // Releasing the business first means a later requestData builds a new one; the error is
       // reported without any detail from the response.
       this.onDestroy();
        if (mAreaLeverDataBack != null) {
            mAreaLeverDataBack.onError();
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object context, int requestType,
            Object data) {
        this.onDestroy();
        if (data != null) {
            // Only request type 4 is parsed; any other type skips straight to the success callback
            // without touching the lists.
            if (requestType == 4) {

                try {
                    // optString yields an empty string for a missing version, while getJSONArray
                    // below throws if a list is missing, which ends in onError.
                    JSONObject rObject = new JSONObject(data.toString());
                    String areaVersion = rObject.optString("areaCurrentVersion");
                    String levelVersion = rObject.optString("levelCurrentVersion");

                    try {
                        ACache.isExist(mContext.getCacheDir() + File.separator + "ACache");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String areaVersionCache = mCache.getAsString("areaCurrentVersion");
                    String levelVersionCache = mCache.getAsString("levelCurrentVersion");

                    // Matching versions reuse the cached array, e.g. server "5" and cache "5";
                    // anything else, including no cached version (equals(null) is false), drops
                    // the cache entries and uses the server list.
                    if (areaVersion.equals(areaVersionCache)) {
                        JSONArray areaObject = mCache.getAsJSONArray("areaJosn");
                        getAreaList(areaObject);
                    } else {
                        mCache.remove("areaJosn");
                        mCache.remove("areaCurrentVersion");
                        JSONArray areaObject = rObject.getJSONArray("areaList");
                        // An empty server list is not cached, so no version is stored and the next
                        // response takes this path again, while getAreaList keeps the old
                        // in-memory list.
                        if (areaObject != null && areaObject.length() > 0) {
                            mCache.put("areaCurrentVersion", areaVersion);
                            mCache.put("areaJosn", areaObject);
                        }
                        getAreaList(areaObject);
                    }
                    // Level data follows the same version check as area data, under its own keys.
                    if (levelVersion.equals(levelVersionCache)) {
                        JSONArray levelObject = mCache.getAsJSONArray("levelJosn");
                        getLevelList(levelObject);
                    } else {
                        mCache.remove("levelJosn");
                        mCache.remove("levelCurrentVersion");
                        JSONArray levelObject = rObject.getJSONArray("levelList");
                        if (levelObject != null && levelObject.length() > 0) {
                            mCache.put("levelCurrentVersion", levelVersion);
                            mCache.put("levelJosn", levelObject);
                        }

                        getLevelList(levelObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mAreaLeverDataBack != null) {
                        mAreaLeverDataBack.onError();
                    }
                    // An exception in the level step leaves the area list and cache already
                    // updated.
                    return;
                }
            }

            // Null data triggers neither callback. Unreadable data triggers onError above.
            if (mAreaLeverDataBack != null) {
                mAreaLeverDataBack.onSuccess();
            }
        }
    }

    /**
     * Parses only a non-empty array; otherwise the previously parsed list is kept as it is. Returns
     * null if nothing was ever parsed.
     */
    public List<AreaInfoParentDTO> getAreaList(JSONArray object) {

        if (object != null && object.length() > 0) {
            mAreaList = JSON.parseArray(object.toString(),AreaInfoParentDTO.class);
        }

        // The catch-all group is prepended only right after a fresh parse, so each parsed list
        // gets exactly one and a kept list is not prepended again.
        if(object != null && object.length() > 0 && mAreaList!=null && mAreaList.size() >0 ){
            // The group carries a single area entry, giving it the same shape as the parsed
            // groups.
            AreaInfoParentDTO all = new AreaInfoParentDTO();
            all.setCityDesc("全部地区");
            List<AreaInfoDTO> alls = new ArrayList<AreaInfoDTO>();
            AreaInfoDTO allarea = new AreaInfoDTO();
            allarea.setAreaDesc("全部");
            alls.add(allarea);
            all.setAreaInfoDTOs(alls);
            mAreaList.add(0,all);
        }

        return mAreaList;
    }

    /**
     * Parses level entries the same way getAreaList parses areas and puts an entry labelled from
     * the plus_all_hospital string first.
     */
    public List<HospitalLevelInfoDTO> getLevelList(JSONArray object) {

        if (object != null && object.length() > 0) {
            mLevelList = JSON.parseArray(object.toString(),HospitalLevelInfoDTO.class);
        }

        // Nothing is prepended when the list is null or empty, or was kept from an earlier call.
        if(object != null && object.length() > 0 && mLevelList!=null && mLevelList.size() > 0 ){
            HospitalLevelInfoDTO hh = new HospitalLevelInfoDTO();
            // Uses the context given to the constructor, so the label comes from its resources.
            hh.setHospitalLevelDesc(mContext.getString(R.string.plus_all_hospital));
            mLevelList.add(0,hh);

        }

        return mLevelList;
    }

    /**
     * Detaches the listener before destroying the business, so no further result reaches this
     * helper; once mBusiness is null, calling it again does nothing.
     */
    public void onDestroy() {
        if (mBusiness != null) {
            mBusiness.setRemoteBusinessRequestListener(null);
            mBusiness.destroy();
            mBusiness = null;
        }
    }



    /**
     * Carries no data; after onSuccess the caller reads the lists through getAreaList or
     * getLevelList, and passing null there returns the stored list unchanged.
     */
    public interface AreaLeverDataBack {
        public void onSuccess();

        public void onError();
    }
}
