/*
 * Builds the home action row once, when no recycled view is given. The row is a horizontal
 * LinearLayout of HomeActionCardView cards, one per action, separated by 1px gray dividers, and
 * the cards are collected in a holder stored as the view's tag. Recycled views are not rebound
 * with new data; every call only reapplies skins. handleSkin uses the configured skin items when
 * the skin resources are valid at the server time and the default items otherwise, and each item
 * restyles the card at its position.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.alijk.model.HomeActionsViewData;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.view.HomeActionCardView;
import com.tmall.wireless.common.util.TMTimeUtil;
import com.tmall.wireless.maintab.config.HomeConfigMgr;
import com.tmall.wireless.maintab.skin.JKHomeIconSkin;
import com.tmall.wireless.skin.TMSkinResMgr;

import java.util.ArrayList;
import java.util.List;

public class HomeActionsProvider implements IViewProvider {

    private static final int DIVIDER_WIDTH_PX = 1;
    private static final int CARD_HEIGHT_DP = 110;

    @Override
    public View getItemView(Context c, View v, LayoutInflater inflater, Object data, int position) {
        HomeActionsHolder viewHolder;

        if (v == null) {
            viewHolder = new HomeActionsHolder();
            // Cards get their data only here, when the row is first created.
            v = createActionsView(c, (HomeActionsViewData)data, viewHolder);
            v.setTag(viewHolder);
        } else {
            viewHolder = (HomeActionsHolder) v.getTag();
        }
        handleSkin(viewHolder);
        return v;
    }

    private View createActionsView(Context c, HomeActionsViewData data, HomeActionsHolder viewHolder) {
        View v;
        DisplayMetrics dm = c.getResources().getDisplayMetrics();

        LinearLayout ll = new LinearLayout(c);
        int cardNum = data.actions.size();
        // Expects at least one action, since cardNum is the divisor. Example: widthPixels 1080 and
        // 4 cards give (1080 - 3) / 4 = 269 px per card.
        int actualWidth = (dm.widthPixels - ((cardNum - 1) * DIVIDER_WIDTH_PX)) / cardNum;
        // Dividing before multiplying truncates first: 269 / 25 = 10, so the height is 220 px
        // rather than 236.
        int actualHeight = actualWidth / 25 * 22;
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(actualWidth,
                                                                             actualHeight);
        for (int i = 0; i < cardNum; i++) {
            HomeActionCardView cardView = new HomeActionCardView(c);
            cardView.setData(data.actions.get(i));
            ll.addView(cardView, cardParams);
            // Only cards go into the holder, so list indexes match action indexes even though
            // dividers sit between the cards in the layout.
            viewHolder.views.add(cardView);
            if (i < cardNum - 1) {
                addDividerView(c, ll);
            }
        }

        v = ll;
        return v;
    }

    private void addDividerView(Context c, LinearLayout ll) {
        View divider = new View(c);
        divider.setBackgroundColor(c.getResources().getColor(R.color.selvodor_ui_color_gray_e6e6e6));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(DIVIDER_WIDTH_PX, ViewGroup.LayoutParams.MATCH_PARENT);
        ll.addView(divider, dividerParams);
    }

    private void handleSkin(HomeActionsHolder viewHolder) {
        // Skin validity is checked against the server timestamp.
        long currTime = TMTimeUtil.getServerTimestamp();
        TMSkinResMgr skinResMgr = TMSkinResMgr.getInstance();
        if (!skinResMgr.isValid(currTime)) {
            resetExpertSkin(viewHolder);
        } else {
            HomeConfigMgr homeConfigMgr = HomeConfigMgr.getInstance();
            List<JKHomeIconSkin> homeButtons = homeConfigMgr.getItems();
            if (null != homeButtons) {
                for (JKHomeIconSkin s : homeButtons) {
                    changeSkin(s, viewHolder);
                }
            }

        }
    }

    private void resetExpertSkin(HomeActionsHolder viewHolder) {
        HomeConfigMgr homeConfigMgr = HomeConfigMgr.getInstance();

        List<JKHomeIconSkin> expertSkinItems = homeConfigMgr.getItemsDefault();
        // Used when the skin is not valid at the current server time; these items pass through the
        // same position check as the configured ones.
        for (JKHomeIconSkin s : expertSkinItems) {
            changeSkin(s, viewHolder);
        }
    }

    private void changeSkin(JKHomeIconSkin s, HomeActionsHolder viewHolder) {
        int index = s.getPos();
        // Positions outside the card list are ignored, so an item for position 4 is dropped when
        // only four cards (0 to 3) exist.
        if (0 <= index && index < viewHolder.views.size()) {
            viewHolder.views.get(s.getPos()).updateSkin(s);
        }
    }

    private static class HomeActionsHolder {
        /**
         * Cards in layout order; a list index equals a skin item's position.
         */
        public ArrayList<HomeActionCardView> views = new ArrayList<>();
    }
}
