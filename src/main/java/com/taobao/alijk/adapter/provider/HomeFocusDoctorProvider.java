/*
 * Renders one list row holding a horizontal strip of followed-doctor tiles from a
 * HomeFocusDoctorData bean. getItemView inflates the row or reuses a recycled one through its
 * ViewHolder, then bindData fills the strip, reusing existing tiles by index and inflating missing
 * ones. Each tile is either an "add" tile or a doctor tile; tapping either opens a URL, records a
 * click and posts a sticky refresh event. mContext is shared state, set on each getItemView call
 * and read later by bindData and by the click listeners.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.alijk.business.out.FocusDoctorDTO;
import com.taobao.alijk.eventBus.HomeFragmentEvent;
import com.taobao.alijk.model.HomeFocusDoctorData;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.utHelper.UTHelper;
import com.taobao.alijk.utils.Utils;
import com.taobao.alijk.view.widget.JKUrlImageView;

import de.greenrobot.event.EventBus;

public class HomeFocusDoctorProvider implements IViewProvider {
    private static final String TAG = "HomeFocusDoctorProvider";

    /**
     * Caches the strip container on the row's tag so recycled rows skip the lookup.
     */
    private class ViewHolder{
        LinearLayout horizontalLinearView;

        ViewHolder(View view){
            horizontalLinearView = (LinearLayout)view.findViewById(R.id.selvodor_home_focus_doctor_horizontal);
        }
    }

    private Context mContext;
    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflate, Object bean ,int position){
        // Overwritten on every call, so click listeners created earlier read whichever context was
        // passed most recently when they fire.
        mContext = context;

        ViewHolder viewHolder;
        if(convertView==null) {
            convertView = inflate.inflate(R.layout.selvodor_home_focus_doctor_view, null);
            // The 98dp row height matches the 98dp tile height used when tiles are added.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,Utils.dip2px(mContext, 98)));
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder) convertView.getTag();
        }

        HomeFocusDoctorData homeFocusDoctorData = (HomeFocusDoctorData)bean;
        if (homeFocusDoctorData != null) {
            convertView.setVisibility(View.VISIBLE);
            bindData(viewHolder, homeFocusDoctorData, inflate);
        } else {
            // A null bean hides the row instead of binding it; a later bind shows it again.
            convertView.setVisibility(View.GONE);
        }

        return convertView;
    }


    private void bindData(ViewHolder viewHolder, final HomeFocusDoctorData homeFocusDoctorData,  LayoutInflater inflate){
        if(mContext == null){
            return;
        }

        // Captured before the loop adds tiles, so it counts only tiles left from the previous bind
        // and drives the trimming below.
        final int childNum = viewHolder.horizontalLinearView.getChildCount();
        int num = homeFocusDoctorData.followedDocList.size();
        // The strip shows only with two or more entries; a single-entry list hides it, just as an
        // empty one does.
        if (num > 1) {
            for(int i=0; i<num; i++){
                final FocusDoctorDTO doctorDTO = homeFocusDoctorData.followedDocList.get(i);
                // getChildAt returns null past the current count, so new tiles are appended in
                // list order, one per missing index.
                View childView = viewHolder.horizontalLinearView.getChildAt(i);
                if (childView == null) {
                    childView = inflate.inflate(R.layout.selvodor_focus_doctor_item, null);
                    viewHolder.horizontalLinearView.addView(childView, new LinearLayout.LayoutParams(Utils.dip2px(mContext, 72), Utils.dip2px(mContext, 98)));
                }

                // Both layouts are set on each branch because a reused tile may last have shown
                // the other kind.
                if(doctorDTO.isMoreAdd){
                    childView.findViewById(R.id.selvodor_home_focus_doctor_layout).setVisibility(View.GONE);
                    childView.findViewById(R.id.selvodor_home_add_focus_layout).setVisibility(View.VISIBLE);

                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = doctorDTO.doctorUrl;
                            Util.openSelvodor(mContext, url, false);
                            UTHelper.ctrlClicked("Page_Selvodor_Home", "Home_Mydoc_Follow");
                            // Sticky posting keeps the refresh request available to subscribers
                            // that register after the page returns.
                            EventBus.getDefault().postSticky(new HomeFragmentEvent(HomeFragmentEvent.EventType.NotifyToRequest));
                        }
                    };
                    childView.setOnClickListener(onClickListener);
                }else {
                    childView.findViewById(R.id.selvodor_home_focus_doctor_layout).setVisibility(View.VISIBLE);;
                    childView.findViewById(R.id.selvodor_home_add_focus_layout).setVisibility(View.GONE);

                    JKUrlImageView focusDoctorItemImage = (JKUrlImageView)childView.findViewById(R.id.selvodor_home_focus_doctor_item_pic);
                    focusDoctorItemImage.setImageUrl(doctorDTO.doctorPic);

                    TextView focusDoctorName = (TextView)childView.findViewById(R.id.selvodor_home_focus_doctor_name);
                    focusDoctorName.setText(doctorDTO.doctorName);

                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url;
                            // A doctor without a URL falls back to the bean's addDocUrl.
                            if (TextUtils.isEmpty(doctorDTO.doctorUrl)) {
                                url = homeFocusDoctorData.addDocUrl;
                            } else {
                                url = doctorDTO.doctorUrl;
                            }

                            Util.openSelvodor(mContext, url, false);
                            UTHelper.ctrlClicked("Page_Selvodor_Home", "Home_Mydoc_Doc");
                            EventBus.getDefault().postSticky(new HomeFragmentEvent(HomeFragmentEvent.EventType.NotifyToRequest));

                        }
                    };
                    childView.setOnClickListener(onClickListener);
                }
            }
            // Removes surplus tiles from the end so the lower indices stay valid; e.g. 5 old tiles
            // and 3 entries give deleteChildNum 2, removing index 4 and then index 3.
            if(childNum > num){
                int deleteChildNum = childNum- num;
                for(int i=1; i<=deleteChildNum; i++){
                    View v = viewHolder.horizontalLinearView.getChildAt(childNum- i);
                    if(v!=null){
                        viewHolder.horizontalLinearView.removeView(v);
                    }
                }
            }
            viewHolder.horizontalLinearView.setVisibility(View.VISIBLE);;
        } else {
            viewHolder.horizontalLinearView.setVisibility(View.GONE);;
        }
    }
}
