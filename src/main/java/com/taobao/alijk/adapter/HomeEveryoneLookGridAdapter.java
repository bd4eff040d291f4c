/*
 * Grid adapter for the disease list in the everyone-looks section. Each cell shows a disease name
 * and an optional badge chosen by the item's type. The list is held by reference and replaced as a
 * whole through setData, which triggers a redraw. getCount and getItem both accept a null list, so
 * an adapter without data shows no cells.
 */
package com.taobao.alijk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.alijk.GlobalConfig;
import com.taobao.alijk.business.out.HomeEveryoneLookData;
import com.taobao.alijk.portal.R;

import java.util.List;

/**
 * 大家都在看
 */
public class HomeEveryoneLookGridAdapter extends DdtBaseAdapter<HomeEveryoneLookData> {
    /**
     * May be null; every method that reads it checks for null first.
     */
    private List<HomeEveryoneLookData> mDatas;
    private Context mContext;

    public HomeEveryoneLookGridAdapter(Context context, List<HomeEveryoneLookData> datas) {
        this.mDatas = datas;
        this.mContext = context;
    }

    public void setData(List<HomeEveryoneLookData> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public HomeEveryoneLookData getItem(int position) {
        // Null-list or out-of-range positions return null instead of throwing; getView relies on
        // this to skip binding.
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return (mDatas == null) ? 0 : mDatas.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflates through the application context and passes parent with attachToRoot false,
            // so layout params come from the parent without the view being added to it here.
            convertView = LayoutInflater.from(GlobalConfig.getApplication()).inflate(R.layout.selvodor_home_everyone_look_grid_item, parent, false);
            holder = onCreateViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mDatas != null && !mDatas.isEmpty()) {
            HomeEveryoneLookData everyoneLookData = getItem(position);
            if (everyoneLookData != null) {

                // Type 0 hides the badge, 1 shows the hot icon and 2 the new icon; any other type
                // leaves the badge exactly as the recycled view last had it.
                if (everyoneLookData.type == 0) {
                    holder.mLookIv.setVisibility(View.GONE);

                } else if (everyoneLookData.type == 1) {
                    holder.mLookIv.setVisibility(View.VISIBLE);
                    holder.mLookIv.setImageResource(R.drawable.selvodor_portal_hot_icon);

                } else if (everyoneLookData.type == 2) {
                    holder.mLookIv.setVisibility(View.VISIBLE);
                    holder.mLookIv.setImageResource(R.drawable.selvodor_portal_new_icon);
                }

                // An empty disease name clears the title.
                holder.mTitle.setText(TextUtils.isEmpty(everyoneLookData.diseaseName) ? "" : everyoneLookData.diseaseName);
            }
        }
        return convertView;
    }

    /**
     * Looks up the title and badge views once; getView stores the holder as the view's tag so
     * recycled cells skip findViewById.
     */
    public ViewHolder onCreateViewHolder(View view) {
        ViewHolder mHolder = new ViewHolder(view);
        return mHolder;
    }

    public void destroy() {

    }

    public class ViewHolder {
        private TextView mTitle;
        private ImageView mLookIv;

        public ViewHolder(View itemView) {
            mTitle = (TextView) itemView.findViewById(R.id.selvodor_look_view_title_tv);
            mLookIv = (ImageView) itemView.findViewById(R.id.selvodor_look_iv);
        }
    }
}
