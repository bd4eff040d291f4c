/*
 * Supplies a card title header from HomeCardTitleData with fixed styling: size 34, black text,
 * white background, no divider and not bold. The more-arrow is shown, and acts, only when the data
 * carries a URL.
 */
package com.taobao.alijk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.taobao.alijk.model.HomeCardTitleData;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.template.provider.CardTitleTemplateProvider;
import com.taobao.alijk.utHelper.UTHelper;

public class CardTitleTemplateDataAdapter implements CardTitleTemplateProvider.CardTitleViewTemplateInterface {
    private HomeCardTitleData mData;

    public CardTitleTemplateDataAdapter(HomeCardTitleData data) {
        this.mData = data;
    }

    @Override
    public String getTitle() {
        return mData.getTitle();
    }

    @Override
    public int getTitleSizeDP() {
        return 34;
    }

    @Override
    public int getTitleColor() {
        return Color.BLACK;
    }

    @Override
    public boolean isArrowVisibility() {
        // Uses the same URL test as onArrowClick, so a visible arrow always has a link to open.
        return !TextUtils.isEmpty(mData.getUrl());
    }

    @Override
    public int getTagResource() {
        return R.drawable.selvodor_card_title_tag_oval;
    }

    @Override
    public void onArrowClick(Context context) {
        // Opening and logging are independent: a URL without a control name opens without a log,
        // and a control name without a URL is still logged.
        if (!TextUtils.isEmpty(mData.getUrl())) {
            Util.openSelvodor(context, mData.getUrl(), false);
        }
        if (!TextUtils.isEmpty(mData.getMoreControlName())) {
            UTHelper.ctrlClicked(mData.getMoreControlName());
        }
    }

    @Override
    public boolean isDividerVisible() {
        return false;
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public boolean isTitleBold() {
        return false;
    }
}
