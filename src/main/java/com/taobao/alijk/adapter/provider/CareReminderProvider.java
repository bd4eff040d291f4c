/*
 * Supplies the care reminder row: it reuses the recycled view or creates a CareReminderView,
 * passes it the data, then fills and shows it only when the data exists and reports content.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.alijk.model.CareReminderViewData;
import com.taobao.alijk.view.CareReminderView;

public class CareReminderProvider implements IViewProvider {
    @Override
    public View getItemView(Context c, View v, LayoutInflater inflater, Object data, int position) {
        if (v == null) {
            v = new CareReminderView(c);
        }
        ((CareReminderView)v).setData((CareReminderViewData)data);
        // A null or empty reminder hides the row with GONE instead of filling it.
        if (data == null || !((CareReminderViewData)data).hasData()) {
            ((CareReminderView)v).setVisible(View.GONE);
        } else {
            ((CareReminderView) v).fillView();
            ((CareReminderView)v).setVisible(View.VISIBLE);
        }

        return v;
    }
}
