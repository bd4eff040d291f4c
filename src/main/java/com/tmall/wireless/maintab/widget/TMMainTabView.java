/*
 * Shows one bottom tab with an icon-font glyph or an image, a title and a hint dot, drawn from a
 * selected or unselected skin. prepareDefaultSkins must come before wearWhen, which reads the
 * current and default skins without null checks. It needs no redraw call of its own. wearWhen
 * picks the state's current skin if enabled, else its default, then handleIconUI sets the icon and
 * title and wearWhen sets the background. handleIconUI tries, in order, an external image path for
 * the current state, then the skin icon. That icon is a drawable resource, an HTML-entity glyph or
 * a PNG from TMSkinResMgr, with the default skin as the fallback. refreshWhenFunspa is a separate
 * path that shows an image file in its own ImageView.
 */
package com.tmall.wireless.maintab.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.alijk.portal.R;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.maintab.common.TMDimenUtil;
import com.tmall.wireless.maintab.skin.TMMainTabSkin;
import com.tmall.wireless.skin.TMSkinResMgr;
import com.tmall.wireless.ui.widget.TMBitmapDrawable;
import com.tmall.wireless.ui.widget.TMImageView;

@SuppressLint("ViewConstructor")
public class TMMainTabView extends FrameLayout {

    /**
     * 初始状态，尚未应用皮肤
     */
    public static final int STATE_NOT_USE = -1;

    /**
     * 未选中状态
     */
    public static final int STATE_UNSELECTED = 0;
    /**
     * 选中状态
     */
    public static final int STATE_SELECTED = 1;
    public static final int SIZE_ACTIVE_IMG = 24;
    public static final int DEFAULT_HEIGHT = 50;
    public String mFspIconPath;
    private ViewGroup mNormalTabView;
    private IconFont mNormalTabIcon;
    private ImageView mMsgHintImageView;
    private int mCurrState = STATE_NOT_USE;
    /**
     * Zero means unset, and process then sizes the glyph from the default_text_size_huge
     * dimension.
     */
    private int iconFontSizePx = 0;
    private Context mContext;
    /**
     * Per-state PNG cache, keyed by the path in the matching field below; the drawable is rebuilt
     * only when that path changes.
     */
    private Drawable mActiveUnselectedDrawable;
    private Drawable mActiveSelectedDrawable;
    private String mActiveUnselectedPath;
    private String mActiveSelectedPath;
    private TMMainTabSkin mCurrUnselectedSkin;
    private TMMainTabSkin mCurrSelectedSkin;
    private TMMainTabSkin mDefaultUnselectedSkin;
    private TMMainTabSkin mDefaultSelectedSkin;

    /**
     * External icon paths set by setSelectIcon and setUnselectIcon; the matching drawables are
     * loaded lazily on first use and reset to null whenever a path is set.
     */
    private String mExtSelectedImagePath;
    private String mExtUnselectedImagePath;

    private Drawable mExtSelectedDrawable;
    private Drawable mExtUnselectedDrawable;

    private TextView mTitle;
    private TMImageView mActiveImageView;

    public TMMainTabView(Context context) {
        this(context, null);
    }

    public TMMainTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("InflateParams")
    public TMMainTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.tm_maintab_tab_btn, this, true);

        mContext = context;
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to DEFAULT_HEIGHT dp converted by TMDimenUtil.dp2px, whatever height
        // the parent offered.
        setMeasuredDimension(widthMeasureSpec, TMDimenUtil.dp2px(mContext, DEFAULT_HEIGHT));
    }

    private void init() {

        mNormalTabView = (ViewGroup) findViewById(R.id.ll_main_tab_container);
        mNormalTabIcon = (IconFont) findViewById(R.id.tab_icon_title);
        mTitle = (TextView) findViewById(R.id.tab_title);
        mMsgHintImageView = (ImageView) findViewById(R.id.tab_icon_hint);
        mActiveImageView = (TMImageView) findViewById(R.id.img_icon_top);
        // The field is declared further down, next to the refreshWhenFunspa state.
        mFunspaIconImgView = (ImageView) findViewById(R.id.tab_icon_img);
    }


    /**
     * Builds a 24 dp square, centred, hidden, non-focusable image view only when init found no
     * img_icon_top in the layout.
     */
    private void addActiveImg() {
        if (mActiveImageView == null) {
            mActiveImageView = new TMImageView(mContext);
            int activeSize = TMDimenUtil.dp2px(mContext, SIZE_ACTIVE_IMG);
            FrameLayout.LayoutParams param = new LayoutParams(activeSize, activeSize, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            mActiveImageView.setLayoutParams(param);
            mActiveImageView.setClickable(false);
            mActiveImageView.setFocusableInTouchMode(false);
            mActiveImageView.setFocusable(false);
            mActiveImageView.setVisibility(View.GONE);
            mActiveImageView.disableDefaultPlaceHold(true);
            addView(mActiveImageView);

        }
    }

    /**
     * Unlike the expert view's prepareSkins, this does not redraw; a wearWhen call must follow
     * before anything is shown.
     */
    public void prepareDefaultSkins(TMMainTabSkin defaultUnselectedSkin, TMMainTabSkin defaultSelectedSkin) {
        mDefaultUnselectedSkin = defaultUnselectedSkin;
        mDefaultSelectedSkin = defaultSelectedSkin;
        if (mCurrSelectedSkin == null) {
            mCurrSelectedSkin = defaultSelectedSkin;
        }
        if (mCurrUnselectedSkin == null) {
            mCurrUnselectedSkin = defaultUnselectedSkin;
        }

    }

    public void wearWhen(int state) {

        mCurrState = state;
        TMMainTabSkin skin = null;
        if (state == STATE_UNSELECTED) {
            if (mCurrUnselectedSkin.isEnabled()) {
                skin = mCurrUnselectedSkin;
            } else {
                skin = mDefaultUnselectedSkin;
            }
        } else if (state == STATE_SELECTED) {
            if (mCurrSelectedSkin.isEnabled()) {
                skin = mCurrSelectedSkin;
            } else {
                skin = mDefaultSelectedSkin;
            }
        } else {
            // An unknown state logs an error and wears the unselected skin, but mCurrState keeps
            // the unknown value, so handleIconUI skips both external images and uses the
            // unselected PNG cache.
            if (mCurrUnselectedSkin.isEnabled()) {
                skin = mCurrUnselectedSkin;
            } else {
                skin = mDefaultUnselectedSkin;
            }
            TaoLog.Loge("maintabview", "state must be in [STATE_UNSELECTED,STATE_SELECTED]");
        }

        String iconStr = skin.getIcon();
        handleIconUI(iconStr, skin);
        String background = skin.getBackground();
        if (!TextUtils.isEmpty(background)) {
            if (background.startsWith("#")) { // 颜色
                try {
                    setBackgroundColor(Color.parseColor(background));
                } catch (IllegalArgumentException e) {
                }
            } else if (background.startsWith("color://")) { // 颜色
                String colorStr = background.substring("color://".length());
                try {
                    setBackgroundColor(Color.parseColor(colorStr));
                } catch (IllegalArgumentException e) {
                }
            } else if (background.startsWith("drawable://")) { // 图片
                try {
                    String hexResStr = background.substring("drawable://".length());

                    if (hexResStr.startsWith("0x") || hexResStr.startsWith("0X")) {
                        hexResStr = hexResStr.substring(2);
                        int res = Integer.parseInt(hexResStr, 16);
                        setBackgroundResource(res);
                    } else {
                        int res = Integer.parseInt(hexResStr);
                        setBackgroundResource(res);
                    }
                } catch (NumberFormatException e) {
                }
            }
        } else {
            //没有背景时，设置透明色。
            setBackgroundColor(Color.TRANSPARENT);
        }


    }

    /**
     * @param skin 皮肤
     */
    private void handleNormalView(TMMainTabSkin skin) {

        // Shows the skin's icon string as a glyph in the icon font, coloured by getIconColor, and
        // does not touch the image views.
        setTitle(skin);

        if (mNormalTabIcon.getVisibility() != View.VISIBLE) {
            mNormalTabIcon.setVisibility(View.VISIBLE);
        }
        mNormalTabIcon.setText(process(skin.getIcon()));
        mNormalTabIcon.setTextColor(skin.getIconColor());
    }

    /**
     * Sets both text and colour, so every icon path that calls it also refreshes the title colour.
     */
    private void setTitle(TMMainTabSkin skin) {
        if (mTitle.getVisibility() != View.VISIBLE) {
            mTitle.setVisibility(View.VISIBLE);
        }

        mTitle.setText(skin.getTitle());
        mTitle.setTextColor(skin.getTitleColor());
    }

    private void handleIconUI(String iconStr, TMMainTabSkin skin) {
        // A failed or null load stays null, so the load is retried on every call and the skin icon
        // is used in the meantime.
        if (!TextUtils.isEmpty(mExtSelectedImagePath) && mCurrState == STATE_SELECTED) {
            if (mExtSelectedDrawable == null) {
                try {
                    mExtSelectedDrawable = TMBitmapDrawable.createFromPath(mExtSelectedImagePath);
                } catch (Exception ex) {
                }
            }
            // The external image overrides the skin icon entirely; only the skin's title is still
            // applied.
            if (mExtSelectedDrawable != null) {
                setIconImgDrawable(mExtSelectedDrawable);
                setTitle(skin);
                return;
            }
        }
        if (!TextUtils.isEmpty(mExtUnselectedImagePath) && mCurrState == STATE_UNSELECTED) {
            if (mExtUnselectedDrawable == null) {
                try {
                    mExtUnselectedDrawable = TMBitmapDrawable.createFromPath(mExtUnselectedImagePath);
                } catch (Exception ex) {
                }
            }
            if (mExtUnselectedDrawable != null) {
                setIconImgDrawable(mExtUnselectedDrawable);
                setTitle(skin);
                return;
            }
        }
        if (!TextUtils.isEmpty(iconStr)) {
            if (iconStr.startsWith("drawable://")) {
                // "drawable://name" names a drawable resource, shown as the image in place of the
                // icon font.
                mActiveImageView.setVisibility(View.VISIBLE);
                mActiveImageView.setImageResource(getResources().getIdentifier(iconStr.substring("drawable://".length()), "drawable", mContext.getPackageName()));
                mNormalTabIcon.setVisibility(View.GONE);
                setTitle(skin);
            } else if (iconStr.startsWith("&")) {
                mActiveImageView.setVisibility(View.GONE);
                mNormalTabIcon.setVisibility(View.VISIBLE);
                mNormalTabIcon.setText(process(iconStr));
                mNormalTabView.setVisibility(View.VISIBLE);
                handleNormalView(skin);
            } else {
                // Any other non-empty icon is a skin image name; "home" asks TMSkinResMgr for
                // "home.png".
                setTitle(skin);
                mNormalTabIcon.setVisibility(View.GONE);
                mActiveImageView.setVisibility(View.VISIBLE);
                if (mCurrState == STATE_SELECTED) {
                    String path = TMSkinResMgr.getInstance().getImgPath(skin.getIcon() + ".png");
                    // A null path clears this state's cache, so a drawable from an earlier skin is
                    // not shown again.
                    if (path != null) {
                        if (mActiveSelectedDrawable == null || !path.equals(mActiveSelectedPath)) {
                            mActiveSelectedDrawable = TMBitmapDrawable.createFromPath(path);
                            mActiveSelectedPath = path;
                        }
                    } else {
                        mActiveSelectedDrawable = null;
                        mActiveSelectedPath = null;
                    }
                    if (mActiveSelectedDrawable != null) {
                        mActiveImageView.setImageDrawable(mActiveSelectedDrawable);

                    } else {
                        // Fallback: the default skin's title and glyph are shown first, then the
                        // default skin's icon is run through this method so its own type picks the
                        // final views.
                        handleNormalView(mDefaultSelectedSkin);
                        // The default skin without its image stops here rather than retrying itself.
                        if (skin != mDefaultSelectedSkin) {
                            handleIconUI(mDefaultSelectedSkin.getIcon(), mDefaultSelectedSkin);
                        }
                    }
                } else {
                    String path = TMSkinResMgr.getInstance().getImgPath(skin.getIcon() + ".png");
                    if (path != null) {
                        if (mActiveUnselectedDrawable == null || !path.equals(mActiveUnselectedPath)) {
                            mActiveUnselectedDrawable = TMBitmapDrawable.createFromPath(path);
                            mActiveUnselectedPath = path;
                        }
                    } else {
                        mActiveUnselectedDrawable = null;
                        mActiveUnselectedPath = null;
                    }
                    if (mActiveUnselectedDrawable != null) {
                        mActiveImageView.setImageDrawable(mActiveUnselectedDrawable);
                    } else {
                        handleNormalView(mDefaultUnselectedSkin);
                        if (skin != mDefaultUnselectedSkin) {
                            handleIconUI(mDefaultUnselectedSkin.getIcon(), mDefaultUnselectedSkin);
                        }
                    }
                }
            }
        }
    }

    private void setIconImgDrawable(Drawable extSelectedDrawable) {
        makeIconImgViewVisible();
        mFunspaIconImgView.setImageDrawable(extSelectedDrawable);
    }

    /**
     * Switches to the external/funspa image view: hides the skin image, shows the container, and
     * hides the icon font only in the call that makes the image view visible.
     */
    private void makeIconImgViewVisible() {
        if (mActiveImageView.getVisibility() == View.VISIBLE) {
            mActiveImageView.setVisibility(View.GONE);
        }
        if (mNormalTabView != null && mNormalTabView.getVisibility() != View.VISIBLE) {
            mNormalTabView.setVisibility(View.VISIBLE);
        }
        if (mFunspaIconImgView.getVisibility() != View.VISIBLE) {
            mFunspaIconImgView.setVisibility(View.VISIBLE);
            mNormalTabIcon.setVisibility(View.GONE);
        }
    }

    private ImageView mFunspaIconImgView;

    /**
     * Last file names handed to refreshWhenFunspa per state; a drawable is built only when the
     * name differs from the stored one.
     */
    private String mLastCreateSelectedFilePath = null;
    private String mLastCreateUnSelectedFilePath = null;
    private Drawable mFunspaSelectedDrawable;
    private Drawable mFunspaUnselectedDrawable;

    /**
     * The title comes from the default selected skin in both states. Calling twice with "a.png"
     * decodes the file once; a null name keeps the previous drawable.
     */
    public void refreshWhenFunspa(String iconImgFileName) {

        makeIconImgViewVisible();
        mTitle.setText(mDefaultSelectedSkin.getTitle());
        if (mCurrState == STATE_SELECTED) {
            if (iconImgFileName != null) {
                if (!iconImgFileName.equals(mLastCreateSelectedFilePath)) {
                    mLastCreateSelectedFilePath = iconImgFileName;
                    mFunspaSelectedDrawable = TMBitmapDrawable.createFromPath(iconImgFileName);
                }
            }
            if (mFunspaSelectedDrawable != null) {
                mFunspaIconImgView.setImageDrawable(mFunspaSelectedDrawable);
            }

        } else {
            if (iconImgFileName != null) {
                if (!iconImgFileName.equals(mLastCreateUnSelectedFilePath)) {
                    mLastCreateUnSelectedFilePath = iconImgFileName;
                    mFunspaUnselectedDrawable = TMBitmapDrawable.createFromPath(iconImgFileName);
                }
            }
            // With no unselected image yet, the selected image is reused so the slot is not left
            // empty.
            if (mFunspaUnselectedDrawable != null) {
                mFunspaIconImgView.setImageDrawable(mFunspaUnselectedDrawable);
            } else if (mFunspaSelectedDrawable != null) {
                mFunspaIconImgView.setImageDrawable(mFunspaSelectedDrawable);
            }
        }

    }

    /**
     * A null skin is ignored; a skin for the state not shown is only stored until the next
     * wearWhen for that state.
     */
    public void updateCurrUnselectedSkin(TMMainTabSkin newSkin) {
        if (newSkin != null) {
            mCurrUnselectedSkin = newSkin;
            if (mCurrState == STATE_UNSELECTED) {
                wearWhen(STATE_UNSELECTED);
            }
        }
    }

    public void updateCurrSelectedSkin(TMMainTabSkin newSkin) {
        if (newSkin != null) {
            mCurrSelectedSkin = newSkin;
            if (STATE_SELECTED == mCurrState) {
                wearWhen(STATE_SELECTED);
            }
        }
    }

    /**
     * Only the first character is sized, so the glyph must be the first character once the HTML is
     * decoded. The 22 px span is always added first. The size that applies is the span added after
     * it: iconFontSizePx when set, otherwise default_text_size_huge.
     */
    protected SpannableString process(String iconfontStr) {
        // Joining with "" turns the Spanned into a plain String, which drops the bold span, so
        // only the size spans below are attached. Text that decodes to nothing makes setSpan(0, 1)
        // throw IndexOutOfBoundsException.
        SpannableString s = new SpannableString("" + Html.fromHtml("<B>" + iconfontStr + "</B>"));
        //初始设置标签字体大小
        s.setSpan(new AbsoluteSizeSpan(22), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //如果设置过图标字体大小则使用该大小
        if (iconFontSizePx > 0) {
            s.setSpan(new AbsoluteSizeSpan(iconFontSizePx), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            s.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.default_text_size_huge)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    public void setIconHint(int count) {
        mMsgHintImageView.setVisibility(count > 0 ? VISIBLE : GONE);
    }


    /**
     * Always reads the unselected skins, whatever the state: an empty URL on the current skin
     * falls back to the default skin's URL.
     */
    public String getIntentUrl() {
        String url = mCurrUnselectedSkin.getIntentUrl();
        if (TextUtils.isEmpty(url)) {
            url = mDefaultUnselectedSkin.getIntentUrl();
        }
        return url;
    }

    /**
     * Returns the stored current skin even when it is disabled, and null for any other state.
     */
    private TMMainTabSkin getCurrentSkin() {
        return mCurrState == STATE_SELECTED ? mCurrSelectedSkin : mCurrState == STATE_UNSELECTED ? mCurrUnselectedSkin : null;
    }

    @Override
    public boolean isEnabled() {
        // Both current skins must be the defaults for this shortcut, whereas isWearDefaultSkin is
        // true when either one is.
        if (mCurrSelectedSkin == mDefaultSelectedSkin && mCurrUnselectedSkin == mDefaultUnselectedSkin) {
            //使用默认皮肤时始终可用
            return true;
        }
        if (mCurrState == STATE_UNSELECTED) {
            if (mCurrUnselectedSkin != null) {
                return mCurrUnselectedSkin.isEnabled();
            }
        } else if (mCurrState == STATE_SELECTED) {
            if (mCurrSelectedSkin != null) {
                return mCurrSelectedSkin.isEnabled();
            }
        }
        return false;
    }

    /**
     * Takes effect on the next wearWhen; a null or empty path turns the override off for the
     * selected state.
     */
    public void setSelectIcon(String url) {
        this.mExtSelectedImagePath = url;
        mExtSelectedDrawable = null;
    }

    public void setUnselectIcon(String url) {
        this.mExtUnselectedImagePath = url;
        mExtUnselectedDrawable = null;
    }


    /**
     * True if either state still wears its default skin, for example after updateCurrSelectedSkin
     * alone.
     */
    public boolean isWearDefaultSkin() {
        return mCurrSelectedSkin == mDefaultSelectedSkin || mCurrUnselectedSkin == mDefaultUnselectedSkin;
    }

    /**
     * Stored in pixels: 20 dp at density 3.0 gives 60, and the int cast drops fractions. It takes
     * effect on the next process() call.
     */
    public void setIconFontSize(int sizeDp) {
        iconFontSizePx = (int) (sizeDp * getResources().getDisplayMetrics().density);

    }
}
