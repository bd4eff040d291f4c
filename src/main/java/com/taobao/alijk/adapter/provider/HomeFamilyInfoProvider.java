/*
 * Builds each family info row entirely in code, without the inflater. A new vertical layout is
 * made only when no view is recycled, and every bind clears it and adds one horizontal line per
 * non-null service entry.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.alijk.business.HealthServiceInfo;
import com.taobao.alijk.business.out.HealthServiceData;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.utils.Utils;

/**
 * Family info row: one line per health service entry (name, state text and its button, which
 * opens the entry's page).
 */
public class HomeFamilyInfoProvider implements IViewProvider {

    @Override
    public View getItemView(Context c, View v, LayoutInflater inflater, Object data, int position) {
        LinearLayout layout;
        // A recycled view can be cast back to LinearLayout because the adapter returns views only
        // to the provider that made them.
        if (v == null) {
            layout = new LinearLayout(c);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(c.getResources().getColor(R.color.selvodor_ui_color_white));
            v = layout;
        } else {
            layout = (LinearLayout) v;
        }
        // The row's data must be a HealthServiceInfo; any other bean fails at this cast.
        bindData(c, layout, (HealthServiceInfo) data);
        return v;
    }

    private void bindData(final Context c, LinearLayout layout, HealthServiceInfo info) {
        // Clearing first keeps a recycled row from showing lines of the bean it held before.
        layout.removeAllViews();
        int padding = Utils.dip2px(c, 12);
        // measureList must not be null, since the loop reads it directly; null entries inside it
        // are skipped.
        for (final HealthServiceData service : info.measureList) {
            if (service == null) {
                continue;
            }
            LinearLayout line = new LinearLayout(c);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setPadding(padding, padding, padding, padding);

            TextView name = new TextView(c);
            name.setText(service.typeName);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            name.setTextColor(c.getResources().getColor(R.color.selvodor_ui_color_gray_333333));
            line.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView desc = new TextView(c);
            desc.setText(service.desc1);
            desc.setPadding(padding, 0, padding, 0);
            desc.setTextColor(c.getResources().getColor(R.color.selvodor_ui_color_gray_999999));
            // Zero width with weight 1 gives the description all the space left after the name,
            // which pushes the button to the right end.
            line.addView(desc, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            // An entry whose buttonValue is empty shows only its name and description.
            if (!TextUtils.isEmpty(service.buttonValue)) {
                TextView button = new TextView(c);
                button.setText(service.buttonValue);
                button.setTextColor(c.getResources().getColor(R.color.selvodor_ui_color_green_00b4a4));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener holds its own final entry, so each button opens its own
                        // action; an entry with an empty action does nothing on click.
                        if (!TextUtils.isEmpty(service.buttonAction)) {
                            Util.openSelvodor(view.getContext(), service.buttonAction, false);
                        }
                    }
                });
                line.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // Each line spans the full width and is as tall as its content.
            layout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
