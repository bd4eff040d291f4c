/*
 * Shows a skinnable icon button with an icon, a title and a hint dot, drawn from one of two skins
 * picked by a normal or pressed state. prepareSkins must run before wearWhen or either update
 * method redraws, because wearWhen reads the current skins without a null check. wearWhen picks
 * the state's current skin if it is enabled, otherwise that state's default skin. It then passes
 * the skin to handleIconUI for the icon and title, and sets the background itself. Icons load from
 * a drawable resource or from a PNG path given by TMSkinResMgr, cached per state, with the default
 * skin as the fallback.
 */
package com.tmall.wireless.maintab.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.alijk.portal.R;
import com.tmall.wireless.maintab.skin.JKHomeIconSkin;
import com.tmall.wireless.skin.TMSkinResMgr;
import com.tmall.wireless.ui.widget.TMBitmapDrawable;
import com.tmall.wireless.ui.widget.TMImageView;

@SuppressLint("ViewConstructor")
public class JKHomeExpertView extends FrameLayout {

    /**
     * 初始状态，尚未应用皮肤
     */
    public static final int STATE_NOT_USE = -1;

    /**
     * 正常状态
     */
    public static final int STATE_NORMAL = 0;
    /**
     * 按下状态
     */
    public static final int STATE_PRESSED = 1;
    public static final int DEFAULT_HEIGHT = 50;
    public static final int SIZE_ACTIVE_IMG = 48;
    private ViewGroup mNormalExpertView;
    private TMImageView mNormalExpertIcon;
    private View mMsgHintImageView;
    /**
     * Stays STATE_NOT_USE until the first wearWhen; while it does, isEnabled returns false and
     * neither update method redraws.
     */
    private int mCurrState = STATE_NOT_USE;
    private Context mContext;
    /**
     * Per-state PNG cache: the drawable is rebuilt only when the resolved path changes, so
     * re-wearing the same skin does not decode the file again.
     */
    private Drawable mActiveNormalDrawable;
    private Drawable mActivePressedDrawable;
    private String mActiveNormalPath;
    private String mActivePressedPath;
    /**
     * Null until prepareSkins. prepareSkins fills them only while still null, so a skin stored
     * earlier by an update method is kept.
     */
    private JKHomeIconSkin mCurrNormalSkin;
    private JKHomeIconSkin mCurrPressedSkin;
    private JKHomeIconSkin mDefaultNormalSkin;
    private JKHomeIconSkin mDefaultPressedSkin;

    private TextView mTitle;

    public JKHomeExpertView(Context context) {
        this(context, null);
    }

    public JKHomeExpertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("InflateParams")
    public JKHomeExpertView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes the layout's children direct children of this FrameLayout,
        // which init's findViewById calls need, so init must run after the inflate.
        inflater.inflate(R.layout.selvodor_home_expert_view, this, true);

        mContext = context;
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init() {

        mNormalExpertView = (ViewGroup) findViewById(R.id.expert_container);
        mTitle = (TextView) findViewById(R.id.expert_txt);
        mNormalExpertIcon = (TMImageView) findViewById(R.id.expert_icon);
        mMsgHintImageView = findViewById(R.id.expert_reddot);
    }

    /**
     * Ends with wearWhen(STATE_NORMAL), so the view is drawn in the normal state as soon as the
     * skins are known.
     */
    public void prepareSkins(JKHomeIconSkin defaultNormalSkin, JKHomeIconSkin defaultPressedSkin) {
        mDefaultNormalSkin = defaultNormalSkin;
        mDefaultPressedSkin = defaultPressedSkin;
        if (mCurrPressedSkin == null) {
            mCurrPressedSkin = defaultPressedSkin;
        }
        if (mCurrNormalSkin == null) {
            mCurrNormalSkin = defaultNormalSkin;
        }
        wearWhen(STATE_NORMAL);
    }

    /**
     * Example: in STATE_PRESSED with a current pressed skin whose isEnable() is false, the default
     * pressed skin is worn instead.
     */
    public void wearWhen(int state) {

        mCurrState = state;
        JKHomeIconSkin skin = null;
        if (mCurrState == STATE_NORMAL) {
            if (mCurrNormalSkin.isEnable()) {
                skin = mCurrNormalSkin;
            } else {
                skin = mDefaultNormalSkin;
            }
        } else if (mCurrState == STATE_PRESSED) {
            if (mCurrPressedSkin.isEnable()) {
                skin = mCurrPressedSkin;
            } else {
                skin = mDefaultPressedSkin;
            }
        }
        // Any state other than normal or pressed leaves skin null, so nothing is redrawn, though
        // mCurrState has already changed.
        if (skin != null) {
            handleIconUI(skin);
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
    }

    /**
     * @param skin 皮肤
     */
    private void handleNormalView(JKHomeIconSkin skin) {

        // Draws a skin whose icon names a drawable resource; the id > 0 test keeps the previous
        // image when getResId returns -1 for an empty name or 0 for a name not found.
        setTitle(skin);

        if (mNormalExpertIcon.getVisibility() != View.VISIBLE) {
            mNormalExpertIcon.setVisibility(View.VISIBLE);
        }
        int id = getResId(skin.getIcon());
        if (id > 0) {
            mNormalExpertIcon.setImageResource(id);
        }
    }

    private int getResId(String name) {
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        if (name.startsWith("drawable://")) {
            name = name.replace("drawable://", "");
        }
        String packageName = mContext.getApplicationInfo().packageName;
        return mContext.getResources().getIdentifier(name, "drawable", packageName);
    }

    /**
     * Title text only; the skin's title may be null, which TextView shows as empty.
     */
    private void setTitle(JKHomeIconSkin skin) {
        if (mTitle.getVisibility() != View.VISIBLE) {
            mTitle.setVisibility(View.VISIBLE);
        }

        mTitle.setText(skin.getTitle());
    }

    /**
     * An empty icon string does nothing here, so even the title keeps its old text.
     */
    private void handleIconUI(JKHomeIconSkin skin) {
        String iconStr = skin.getIcon();
        if (!TextUtils.isEmpty(iconStr)) {
            if (iconStr.startsWith("drawable://")) {
                handleNormalView(skin);
            } else {
                setTitle(skin);
                if (mCurrState == STATE_PRESSED) {
                    // Icon "star" asks TMSkinResMgr for "star.png"; a null path clears the pressed
                    // cache so a stale image is not reused.
                    String path = TMSkinResMgr.getInstance().getImgPath(skin.getIcon() + ".png");
                    if (path != null) {
                        if (mActivePressedDrawable == null || !path.equals(mActivePressedPath)) {
                            mActivePressedDrawable = TMBitmapDrawable.createFromPath(path);
                            mActivePressedPath = path;
                        }
                    } else {
                        mActivePressedDrawable = null;
                        mActivePressedPath = null;
                    }
                    if (mActivePressedDrawable != null) {
                        mNormalExpertIcon.setImageDrawable(mActivePressedDrawable);
                    } else {
                        handleNormalView(mDefaultPressedSkin);
                        // The default skin without its image stops here rather than retrying itself.
                        if (skin != mDefaultPressedSkin) {
                            handleIconUI(mDefaultPressedSkin);
                        }
                    }
                } else {
                    String path = TMSkinResMgr.getInstance().getImgPath(skin.getIcon() + ".png");
                    if (path != null) {
                        if (mActiveNormalDrawable == null || !path.equals(mActiveNormalPath)) {
                            mActiveNormalDrawable = TMBitmapDrawable.createFromPath(path);
                            mActiveNormalPath = path;
                        }
                    } else {
                        mActiveNormalDrawable = null;
                        mActiveNormalPath = null;
                    }
                    if (mActiveNormalDrawable != null) {
                        mNormalExpertIcon.setImageDrawable(mActiveNormalDrawable);
                    } else {
                        // Fallback: the default skin's title and resource icon are shown first,
                        // then the default skin is run through this method so that its own icon
                        // type decides the final image.
                        handleNormalView(mDefaultNormalSkin);
                        if (skin != mDefaultNormalSkin) {
                            handleIconUI(mDefaultNormalSkin);
                        }
                    }
                }
            }
        }
    }

    /**
     * A null skin is ignored; a skin for the state not being shown is only stored, and is worn on
     * the next wearWhen for that state.
     */
    public void updateCurrNormalSkin(JKHomeIconSkin newSkin) {
        if (newSkin != null) {
            mCurrNormalSkin = newSkin;
            if (mCurrState == STATE_NORMAL) {
                wearWhen(STATE_NORMAL);
            }
        }
    }

    public void updateCurrPressedSkin(JKHomeIconSkin newSkin) {
        if (newSkin != null) {
            mCurrPressedSkin = newSkin;
            if (STATE_PRESSED == mCurrState) {
                wearWhen(STATE_PRESSED);
            }
        }
    }

    /**
     * Zero or a negative count hides the dot with GONE, so it takes no layout space.
     */
    public void setIconHint(int count) {
        mMsgHintImageView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /**
     * Returns the stored current skin even if it is disabled, and null for STATE_NOT_USE.
     */
    private JKHomeIconSkin getCurrentSkin() {
        return mCurrState == STATE_PRESSED ? mCurrPressedSkin : mCurrState == STATE_NORMAL ? mCurrNormalSkin : null;
    }

    /**
     * Reports the current state's skin flag rather than the View's own enabled flag; it is false
     * before any state is worn or when that skin is null.
     */
    @Override
    public boolean isEnabled() {
        if (mCurrState == STATE_NORMAL) {
            if (mCurrNormalSkin != null) {
                return mCurrNormalSkin.isEnable();
            }
        } else if (mCurrState == STATE_PRESSED) {
            if (mCurrPressedSkin != null) {
                return mCurrPressedSkin.isEnable();
            }
        }
        return false;
    }

}
