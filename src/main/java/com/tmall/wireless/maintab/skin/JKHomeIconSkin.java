/*
 * Parses one home icon entry from JSON into icon, title, position, background and target fields.
 * The TMSkin constructor drives it: initSkinMapper registers a JSON key for each attribute id in
 * the shared mapper, then initSkin reads those keys back through the mapper. Missing string keys
 * give empty strings, and a missing "pos" gives 0.
 */
package com.tmall.wireless.maintab.skin;

import org.json.JSONObject;

public class JKHomeIconSkin extends TMSkin {

    private String mTitle;


    private int mPos;
    private String mBackground;
    private boolean isEnable = true;
    private String mIcon;
    private String mTargetUrl;


    public JKHomeIconSkin(JSONObject skin) {
        super(skin);
    }

    @Override
    protected void initSkinMapper() {
        super.initSkinMapper();
        // The attribute ids serve only as lookup keys: text stands for "imageNormal", hint for
        // "title", maxLength for "pos" and targetActivity for "target".
        skinMapper.put(android.R.attr.background, "background");
        skinMapper.put(android.R.attr.text, "imageNormal");
        skinMapper.put(android.R.attr.hint, "title");
        skinMapper.put(android.R.attr.maxLength, "pos");
        skinMapper.put(android.R.attr.targetActivity, "target");
    }

    @Override
    protected void initSkin(JSONObject skinJson) {
        super.initSkin(skinJson);
        // Reads must go through skinMapper right after initSkinMapper, because every TMSkin
        // subclass rewrites the same static mapper.
        mIcon = skinJson.optString(skinMapper.get(android.R.attr.text));
        mTitle = skinJson.optString(skinMapper.get(android.R.attr.hint));
        mPos = skinJson.optInt(skinMapper.get(android.R.attr.maxLength));
        mBackground = skinJson.optString(skinMapper.get(android.R.attr.background));
        mTargetUrl = skinJson.optString(skinMapper.get(android.R.attr.targetActivity));
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    public int getPos() {
        return mPos;
    }

    public void setPos(int pos) {
        this.mPos = pos;
    }

    public String getBackground() {
        return mBackground;
    }

    public void setBackground(String background) {
        this.mBackground = background;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.mTargetUrl = targetUrl;
    }
}
