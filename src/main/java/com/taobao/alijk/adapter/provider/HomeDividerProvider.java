/*
 * Supplies a fixed gray spacer row 12dp high; a recycled view is returned unchanged, and the data
 * and position are ignored.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.taobao.alijk.portal.R;

public class HomeDividerProvider implements IViewProvider {
    private static final int DIVIDER_HEIGHT_DP = 12;

    @Override
    public View getItemView(Context c, View v, LayoutInflater inflater, Object data, int position) {
        View divider;

        if (v == null) {
            divider = createDivider(c);
        } else {
            divider = v;
        }

        return divider;
    }

    private View createDivider(Context c) {
        View divider = new View(c);
        // Height converts dp to pixels by density: 12dp at density 2.0 is 24 px, and at density
        // 1.5 it is 18 px, with the cast truncating any fraction.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                (int)(DIVIDER_HEIGHT_DP * c.getResources().getDisplayMetrics().density));
        divider.setLayoutParams(layoutParams);
        divider.setBackgroundColor(c.getResources().getColor(R.color.selvodor_ui_color_gray_eeeeee));
        return divider;
    }
}
