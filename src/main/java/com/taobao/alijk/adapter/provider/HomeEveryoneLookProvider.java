/*
 * Renders the everyone-looks row: a grid of hot diseases. Tapping a disease opens the search
 * results screen with its name as keyword and logs the tap. One grid adapter is created on the
 * first bind, kept in a field and refilled through setData on later binds, so every row this
 * provider draws shares that adapter and its list. The context is also stored on each bind and
 * read later by the click listener.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.taobao.alijk.adapter.HomeEveryoneLookGridAdapter;
import com.taobao.alijk.business.out.HomeEveryoneLookData;
import com.taobao.alijk.model.HomeEveryoneLookItemBean;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.utHelper.UTHelper;
import com.taobao.alijk.view.JKGridView;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

/**
 * 大家都在看
 */
public class HomeEveryoneLookProvider implements IViewProvider {

    private static final String TAG = "HomeEveryoneLookProvider";
    /**
     * Overwritten on every getItemView call; the click listener reads it at tap time, so it always
     * holds the context of the latest bind.
     */
    private Context mContext;

    private HomeEveryoneLookGridAdapter mEveryoneLookGridAdapter;

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selvodor_home_everyone_look_view, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        mContext = context;
        final HomeEveryoneLookItemBean everyoneLookItemBean = (HomeEveryoneLookItemBean) data;

        if (everyoneLookItemBean != null && everyoneLookItemBean.hotDiseaseList != null) {

            if (mEveryoneLookGridAdapter == null) {
                // Created only once; later binds replace its list through setData, which also
                // notifies the grid, instead of building a new adapter each time.
                mEveryoneLookGridAdapter = new HomeEveryoneLookGridAdapter(mContext, everyoneLookItemBean.hotDiseaseList);

            } else {
                mEveryoneLookGridAdapter.setData(everyoneLookItemBean.hotDiseaseList);
            }
            holder.jkGridView.setAdapter(mEveryoneLookGridAdapter);
            holder.jkGridView.setVisibility(View.VISIBLE);
            // A new listener is set on each bind and captures this bind's bean, so tap positions
            // are looked up in the list that was bound with it.
            holder.jkGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position is checked against the captured list, which can differ from the
                    // shared adapter's current list after another row has been bound.
                    if (everyoneLookItemBean.hotDiseaseList != null && position < everyoneLookItemBean.hotDiseaseList.size() && position >= 0) {
                        HomeEveryoneLookData data = everyoneLookItemBean.hotDiseaseList.get(position);
                        if (data != null && !TextUtils.isEmpty(data.diseaseName)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("keyword",data.diseaseName);
                            ActivityJumpUtil.getInstance().switchPanel(mContext, "com.taobao.alijk.activity.SearchMainResultActivity" , bundle);
                            // rank is the zero-based grid position of the tapped cell.
                            UTHelper.ctrlClicked(null, "LookingPlaceClick", new String[]{
                                    "rank=" + position,
                                    "place_name="+data.diseaseName
                            });
                        }
                    }

                }
            });
        } else {
            // A missing bean or disease list hides the grid and leaves the shared adapter
            // unchanged.
            holder.jkGridView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        JKGridView jkGridView;

        ViewHolder(View v) {
            jkGridView = (JKGridView) v.findViewById(R.id.selvodor_look_grid_view);
        }
    }
}
