package com.taobao.alijk.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.eventBus.HomeFragmentEvent;
import com.taobao.alijk.model.HomeActionDTO;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.statistic.TBS;
import com.tmall.wireless.maintab.skin.JKHomeIconSkin;
import com.tmall.wireless.skin.TMSkinResMgr;
import com.tmall.wireless.ui.widget.TMBitmapDrawable;

import de.greenrobot.event.EventBus;

public class HomeActionCardView extends RelativeLayout implements View.OnClickListener {
    private HomeActionDTO mAction;
    private ViewGroup mLayoutView;
    private TextView mTitleView;
    private TextView mDescView;
    private ImageView mImageView;
    /**
     * The target URL from the latest skin; when it is non-empty, it overrides the DTO's targets on
     * click.
     */
    private String           mActiveTarget;
    /**
     * The decoded skin background, kept with mActivePath so that repeated updates with the same
     * file reuse it.
     */
    private Drawable         mActiveDrawable;
    private String           mActivePath;

    public HomeActionCardView(Context context) {
        this(context, null);
    }

    public HomeActionCardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeActionCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.selvodor_portal_home_action, this);
        mLayoutView = (ViewGroup) findViewById(R.id.selvodor_portal_home_action_bg);
        mTitleView = (TextView) findViewById(R.id.selvodor_portal_home_action_title);
        mDescView = (TextView) findViewById(R.id.selvodor_portal_home_action_desc);
        mImageView = (ImageView) findViewById(R.id.selvodor_portal_home_action_img);
    }

    /**
     * A null DTO is stored and nothing else changes, so an existing click listener stays but
     * onClick then does nothing.
     */
    public void setData(HomeActionDTO actionDTO) {
        mAction = actionDTO;
        if (actionDTO != null) {
            mTitleView.setText(actionDTO.title);
            mDescView.setText(actionDTO.desc);
            mTitleView.setTextColor(actionDTO.titleColor);
            mImageView.setImageResource(actionDTO.imgResId);
            setOnClickListener(this);
        }
    }

    /**
     * skin must not be null. An empty background shows the card's own content with no background;
     * any other value hides the title, description and icon so the skin image stands alone.
     */
    public void updateSkin(JKHomeIconSkin skin) {
        String url = skin.getBackground();
        mActiveTarget = skin.getTargetUrl();
        if (TextUtils.isEmpty(url)) {
            mImageView.setVisibility(View.VISIBLE);
            mTitleView.setVisibility(View.VISIBLE);
            mDescView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
            mTitleView.setVisibility(View.GONE);
            mDescView.setVisibility(View.GONE);
        }
        updateBg(url);
    }

    /**
     * Each click with a DTO is first reported by utName. Targets are tried in order: skin target,
     * then targetAct, then targetUrl. The family-doctor activity is reached through an EventBus
     * event rather than a direct jump.
     */
    @Override public void onClick(View view) {
        if (mAction != null) {
            TBS.Page.buttonClicked(mAction.utName);
            if (!TextUtils.isEmpty(mActiveTarget)) {
                Util.openSelvodor(getContext(), mActiveTarget, false);
                return;
            }
            if (!TextUtils.isEmpty(mAction.targetAct)) {
                if ("com.taobao.alijk.activity.FdPortalActivity".equals(mAction.targetAct)) {
                    EventBus.getDefault().post(new HomeFragmentEvent(HomeFragmentEvent.EventType.GotoFamilyDoctor));
                } else {
                    ActivityJumpUtil.getInstance().switchPanel(getContext(), mAction.targetAct, mAction.actionBundle);
                }
            } else if (!TextUtils.isEmpty(mAction.targetUrl)) {
                Util.openSelvodor(getContext(), mAction.targetUrl, false, mAction.actionBundle);
            }
        }
    }

    private void updateBg(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            if (imgUrl.startsWith("drawable://")) {
                handleNormalView(imgUrl);
            } else {
                String localPath = TMSkinResMgr.getInstance().getImgPath(imgUrl + ".png");
                if (localPath != null) {
                    // The image is decoded again only when nothing is cached or the path has
                    // changed. An unknown path drops the cache and clears the background.
                    if (mActiveDrawable == null || !localPath.equals(mActivePath)) {
                        mActiveDrawable = TMBitmapDrawable.createFromPath(localPath);
                        mActivePath = localPath;
                    }
                } else {
                    mActiveDrawable = null;
                    mActivePath = null;
                }
                if (mActiveDrawable != null) {
                    mLayoutView.setBackgroundDrawable(mActiveDrawable);
                } else {
                    mLayoutView.setBackgroundDrawable(null);
                }
            }
        } else {
            mLayoutView.setBackgroundDrawable(null);
        }
    }




    private void handleNormalView(String imgUrl) {
        int resId = this.getResId(imgUrl);
        // Only a positive id is applied, so an unknown name leaves the current background
        // unchanged.
        if (resId > 0) {
            mLayoutView.setBackgroundResource(resId);
        }
    }

    private int getResId(String res) {
        int result = -1;
        if (TextUtils.isEmpty(res)) {
            return result;
        }
        if (res.startsWith("drawable://")) {
            res = res.replace("drawable://", "");
        }
        Context context = this.getContext();
        if (context == null) {
            return 0;
        }
        String packageName = context.getApplicationInfo().packageName;
        Resources resources = context.getResources();
        result = resources.getIdentifier(res, "drawable", packageName);
        return result;
    }
}
