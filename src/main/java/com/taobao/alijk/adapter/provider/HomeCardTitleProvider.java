/*
 * Supplies a card title row. The row itself is a HomeCardTitleView kept in a tag-stored
 * ViewHolder, and every call, whether on a fresh or a recycled view, sets its title from the
 * HomeCardTitleData.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.alijk.model.HomeCardTitleData;
import com.taobao.alijk.view.HomeCardTitleView;

public class HomeCardTitleProvider implements IViewProvider {
    @Override
    public View getItemView(Context c, View v, LayoutInflater inflater, Object data, int position) {
        ViewHolder viewHolder;
        if (v == null) {
            viewHolder = new ViewHolder();
            viewHolder.titleView = new HomeCardTitleView(c);
            v = viewHolder.titleView;
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)v.getTag();
        }

        bindData(viewHolder.titleView, (HomeCardTitleData) data);

        return v;
    }

    private void bindData(HomeCardTitleView titleView, HomeCardTitleData data) {
        // The data is passed on as is; no null check is made here.
        titleView.setTitle(data);
    }

    private class ViewHolder {
        private HomeCardTitleView titleView;
    }
}
