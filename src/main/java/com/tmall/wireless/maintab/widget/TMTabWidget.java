/*
 * A bottom tab bar that keeps one TMMainTabView per tab, keyed by the tag of that tab's unselected
 * skin, and paints its own background from a skin's whole-bar setting. prepareDefaultSkin must run
 * first. It records the default skin and builds the tab views from the current skin, or from the
 * default one if none is current yet, then applies that skin's background. updateSkin then pushes
 * new selected and unselected skins into those existing views, matched by tag. It falls back to
 * the default skin's background when the new skin has none or is disabled.
 */
package com.tmall.wireless.maintab.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TabWidget;

import com.tmall.wireless.maintab.common.TMDimenUtil;
import com.tmall.wireless.maintab.skin.TMMainTabSkin;
import com.tmall.wireless.maintab.skin.TMMainTabStateSkins;
import com.tmall.wireless.maintab.skin.TMTabbarSkin;
import com.tmall.wireless.maintab.skin.TMTabbarWholeSkin;
import com.tmall.wireless.skin.TMSkinResMgr;
import com.tmall.wireless.ui.widget.TMBitmapDrawable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主tab 底部的那种
 */
public class TMTabWidget extends TabWidget {

    /** 默认高度:50dp */
    public static final int DEFAULT_HEIGHT = 50;

    public TMTabWidget(Context context) {
        super(context);
    }

    public TMTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TMTabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 默认的 */
    private TMTabbarSkin mDefaultTabbarSkin;
    /** 当前显示的 */
    private TMTabbarSkin mCurrTabbarSkin;
    /** 各tab的view，按tag索引 */
    private Map<String, TMMainTabView> mTabs;
    /** 背景 */
    private Drawable mBg;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is always 50dp converted to pixels, whatever the parent's height spec asks
        // for.
        setMeasuredDimension(widthMeasureSpec, TMDimenUtil.dp2px(getContext(), DEFAULT_HEIGHT));
    }

    /**
     * 先准备好默认皮肤.<br>
     * 创建对应的tab view,只创建，但不更新皮肤.以后皮肤更新就是直接更新各自的皮肤即可
     */
    public void prepareDefaultSkin(TMTabbarSkin skin) {
        mDefaultTabbarSkin = skin;
        // Only the first call sets the current skin. Later calls keep a skin already applied by
        // updateSkin, so the views are rebuilt from that skin.
        if (mCurrTabbarSkin == null) {
            mCurrTabbarSkin = skin;
        }
        if (mTabs == null) {
            mTabs = new HashMap<String, TMMainTabView>();
        }
        else {
            mTabs.clear();
        }
        // 创建
        createMainTabs();
    }

    /**
     * 根据皮肤信息，创建对应的tab view
     */
    private void createMainTabs() {
        if (mTabs == null) {
            mTabs = new HashMap<String, TMMainTabView>();
        }
        else {
            mTabs.clear();
        }

        // With no current skin, no views are created and the map stays empty.
        if (mCurrTabbarSkin != null) {
            List<TMMainTabStateSkins> tabStateSkins = mCurrTabbarSkin.getTabsSkin();
            int size = tabStateSkins.size();
            for (int k = 0; k < size; k++) {
                TMMainTabStateSkins stateSkins = tabStateSkins.get(k);
                TMMainTabView mainTabView = new TMMainTabView(getContext());
                mainTabView.prepareDefaultSkins(stateSkins.getUnselectedSkin(), stateSkins.getSelectedSkin());

                // 同时记录
                mTabs.put(stateSkins.getUnselectedSkin().getTag(), mainTabView);
            }

            // 更新背景
            TMTabbarWholeSkin wholeSkin = mCurrTabbarSkin.getWholeSkin();
            updateWidget(wholeSkin);
        }
    }

    /**
     * 更新皮肤
     */
    public void updateSkin() {
        // Re-applies the current skin if there is one, else the default skin; with neither,
        // updateSkin(null) does nothing.
        if (mCurrTabbarSkin != null) {
            updateSkin(mCurrTabbarSkin);
        }
        else {
            updateSkin(mDefaultTabbarSkin);
        }
    }

    /**
     * 更新到皮肤.<br>
     * 会自行更新每一个tab的皮肤信息.
     */
    public void updateSkin(TMTabbarSkin newSkin) {
        // Calling this before prepareDefaultSkin throws, because it only updates views created
        // there and never creates new ones.
        if (mTabs == null) {
            throw new IllegalArgumentException("must create default skin to create maintab views");
        }

        // A null skin leaves the current skin, the tabs and the background unchanged.
        if (newSkin != null) {
            mCurrTabbarSkin = newSkin;

            // 更新各自皮肤
            List<TMMainTabStateSkins> tabStateSkins = newSkin.getTabsSkin();
            int size = tabStateSkins.size();
            for (int k = 0; k < size; k++) {
                TMMainTabStateSkins stateSkins = tabStateSkins.get(k);

                TMMainTabSkin unselectedSkin = stateSkins.getUnselectedSkin();
                TMMainTabSkin selectedSkin = stateSkins.getSelectedSkin();
                TMMainTabView mainTabView = mTabs.get(unselectedSkin.getTag());
                // A tag with no view from prepareDefaultSkin is skipped silently.
                if (mainTabView != null) {
                    mainTabView.updateCurrUnselectedSkin(unselectedSkin);
                    mainTabView.updateCurrSelectedSkin(selectedSkin);
                }
            }

            // 更新背景
            TMTabbarWholeSkin wholeSkin = mCurrTabbarSkin.getWholeSkin();
            // A skin that is disabled still updates the tabs' skins above; only the bar background
            // reverts to the default skin's.
            if (wholeSkin == null || !mCurrTabbarSkin.isEnabled()) {
                // 使用默认的皮肤
                wholeSkin = mDefaultTabbarSkin.getWholeSkin();
            }

            updateWidget(wholeSkin);
        }
    }

    /**
     * 取得tabs
     */
    public Map<String, TMMainTabView> getTabs() {
        return mTabs;
    }

    /**
     * 更新背景图片
     */
    public void updateTabbarWholeBackground(String bgd) {
        internalUpdateTabbarWholeBackground(bgd);
    }

    /**
     * 更新tab背景相关信息
     */
    protected void updateWidget(TMTabbarWholeSkin wholeSkin) {
        // 初始化背景，默认用主题图，如果设置了，就用设置的图
        String background = wholeSkin.getBackground();
        
        internalUpdateTabbarWholeBackground(background);
    }

    private void internalUpdateTabbarWholeBackground(String background) {
        // A null or empty string clears the background.
        if (!TextUtils.isEmpty(background)) {
            if (background.startsWith("#")) {
                // 颜色值
                try {
                    // For example "#FF0000" sets red. An unparsable color is swallowed, and the
                    // previous background stays.
                    setBackgroundColor(Color.parseColor(background));
                }
                catch (IllegalArgumentException e) {
                    // 解析颜色时出现异常
                }
            }
            else if (background.startsWith("color://")) {
                try {
                    setBackgroundColor(Color.parseColor(background.substring("color://".length())));
                }
                catch (IllegalArgumentException e) {
                    // 解析颜色时出现异常
                }
            }
            else if (background.startsWith("drawable://")) {
                // 资源id，去掉前两个字符后按十六进制解析
                int resVal = Integer.parseInt(background.substring("drawable://".length()).substring(2), 16);
                setBackgroundResource(resVal);
            }
            else {
                // 取皮肤服务中的背景图
                if (mBg == null) {
                    // Any other string selects the skin service's tabbar image, whatever the
                    // string's content. It is loaded once into mBg and reused on later calls.
                    TMSkinResMgr skinResMgr = TMSkinResMgr.getInstance();
                    String path = skinResMgr.getImgPath("tabbarBackground.png");
                    if (path != null) {
                        mBg = TMBitmapDrawable.createFromPath(path);
                    }
                }
                // If no image path was found, mBg stays null, the background is left as it was,
                // and the load is retried on the next call.
                if (mBg != null) {
                    setBackgroundDrawable(mBg);
                }
            }
        }
        else {
            // Passing null removes any background drawable or color.
            setBackgroundDrawable(null);
        }
    }
}
