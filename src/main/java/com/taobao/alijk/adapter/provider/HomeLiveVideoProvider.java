/*
 * Builds a home-page list row that lays live-video cards side by side in a horizontal
 * LinearLayout. getItemView inflates or reuses the row and keeps its container in a ViewHolder
 * tag, then bindData rebuilds every card from the HomeLiveVideoData list on each bind. Each card
 * shows a picture, a summary, a colored flag and a status label from convertMessage. Its clickable
 * parts share one listener that opens the video link and records analytics with the card's 1-based
 * position. The Context from the latest getItemView call is kept in a field and used by bindData
 * and by the click listeners.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.alijk.business.out.LiveVideoDTO;
import com.taobao.alijk.model.HomeLiveVideoData;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.reslocator.Util;
import com.taobao.alijk.utils.Utils;
import com.taobao.alijk.view.LiveVideoFlagView;
import com.taobao.alijk.view.widget.JKUrlImageView;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeLiveVideoProvider implements IViewProvider {
	private static final String TAG = "HomeLiveVideoProvider";
	private Context mContext;

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, final int position) {
    	// Kept in a field so bindData and the listeners it creates can reach it; each call
    	// overwrites it, and listeners read it at click time, so they use the newest context.
    	this.mContext = context;
    	ViewHolder holder;
    	if (convertView == null) {
    		convertView = inflater.inflate(R.layout.selvodor_home_live_video_view, null);
            // A new row gets a fixed 215dp height; a recycled row keeps the layout params it
            // already has.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, 215)));
    		holder = new ViewHolder(convertView);
    		convertView.setTag(holder);
    	} else {
    		holder = (ViewHolder)convertView.getTag();
    	}
    	HomeLiveVideoData cartResult = (HomeLiveVideoData)data;
    	bindData(holder, cartResult.liveVideoDTOs, inflater);
    	return convertView;
    }
    
    private class ViewHolder {
    	LinearLayout horizontalLinearView;
    	ViewHolder(View view) {
    		horizontalLinearView = (LinearLayout)view.findViewById(R.id.selvodor_home_live_video_horizontal);
    	}
    }
    private void bindData(ViewHolder holder, List<LiveVideoDTO> liveVideoDTOs, LayoutInflater inflater) {
    	if (mContext == null) {
    		return;
    	}
    	// Cards from a recycled row are removed first, so a bind never stacks new cards after the
    	// previous item's cards.
    	holder.horizontalLinearView.removeAllViews();
    	// A null or empty list hides the whole strip instead of leaving an empty row.
    	if (liveVideoDTOs == null || liveVideoDTOs.size() <= 0) {
    		holder.horizontalLinearView.setVisibility(View.GONE);
    		return;
    	}
    	int index = 0;
    	for (final LiveVideoDTO liveVideoDTO : liveVideoDTOs) {
    		// Incremented before use, so the first card is 1 in the click label and spm value;
    		// lIndex copies it into an effectively final local the listener can capture.
    		++index;
    		final int lIndex = index;
    		View video = inflater.inflate(R.layout.selvodor_home_live_video_item, null);
    		JKUrlImageView image = (JKUrlImageView)video.findViewById(R.id.selvodor_home_live_video_item_pic);
            image.setImageUrl(liveVideoDTO.picture);
    		TextView summary = (TextView)video.findViewById(R.id.selvodor_home_live_video_item_text);
    		summary.setText(liveVideoDTO.summary);
    		LiveVideoFlagView flagView = (LiveVideoFlagView) video.findViewById(R.id.selvodor_home_live_video_item_flag);
    		flagView.setColor(Color.parseColor(liveVideoDTO.color));
    		TextView flagSummary = (TextView)video.findViewById(R.id.selvodor_home_live_video_item_flag_text);
    		String message = convertMessage(liveVideoDTO.start, liveVideoDTO.end);
    		flagSummary.setText(message);
    		View play = video.findViewById(R.id.selvodor_home_live_video_item_play);
    		// One listener is shared by the picture, play button, flag and flag text, so all four
    		// act the same.
    		View.OnClickListener onClick = new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				Util.openSelvodor(mContext, liveVideoDTO.link, false);
                    TBS.Adv.ctrlClicked(CT.Button ,"Live"+lIndex+ "_Button", "index=" + lIndex, "url=" + liveVideoDTO.link);
                    //点击直播的页面埋点
                    Map<String, String> pageProperties = new HashMap<String, String>();
                    // The card position becomes the last spm segment, e.g. the second card ends in
                    // .2, and is attached to the next page opened.
                    pageProperties.put("spm-url","a2o4p.8500652.3670940."+lIndex);
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(pageProperties);
    			}
    		};
    		image.setOnClickListener(onClick);
    		play.setOnClickListener(onClick);
    		flagView.setOnClickListener(onClick);
    		flagSummary.setOnClickListener(onClick);
            // Each card is 210dp wide and 215dp high, the same height as a new row.
            holder.horizontalLinearView.addView(video, new LinearLayout.LayoutParams(Utils.dip2px(mContext, 210), Utils.dip2px(mContext, 215)));
    	}
    	// Reached only after at least one card was added; restores visibility if an earlier bind
    	// hid the strip.
    	holder.horizontalLinearView.setVisibility(View.VISIBLE);
    }    
    
    /**
     * One parser shared by every convertMessage call; start and end must fit this pattern, or
     * parse throws and the default label is returned.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Builds the flag label from start and end, both in the "yyyy-MM-dd HH:mm:ss" pattern. Days are
     * compared by year and day of year. A start on a later day shows its date. On
     * the same day, before the start shows "HH:mm开播", so a 9:05 start reads "09:05开播". Between
     * start and end shows "正在热播". Anything else falls back to "精彩视频".
     */
    private String convertMessage(String start, String end) {
    	String message = "精彩视频";
    	try {
    		Calendar startTime = Calendar.getInstance();
    		startTime.setTime(format.parse(start));
    		Calendar endTime = Calendar.getInstance();
    		endTime.setTime(format.parse(end));
    		Calendar now = Calendar.getInstance();
    		now.setTime(new Date());
    		int month = startTime.get(Calendar.MONTH);
    		int day = startTime.get(Calendar.DATE);
    		int hour = startTime.get(Calendar.HOUR_OF_DAY);
    		int minute = startTime.get(Calendar.MINUTE);
    		// Encodes a day as year*1000 + day of year, e.g. day 45 becomes year*1000+45;
    		// DAY_OF_YEAR never exceeds 366, so comparing these ints orders days by year first,
    		// then by day.
    		int today = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
    		int startDay = startTime.get(Calendar.YEAR) * 1000 + startTime.get(Calendar.DAY_OF_YEAR);
    		if (today < startDay) {
    			// Calendar.MONTH is zero-based
    			message = String.format("%d月%d日播出", month + 1, day);
    		} else if (today == startDay) {
    			// Same-day checks compare full millisecond times, so the exact minutes of start
    			// and end decide between the start-time label, the live label and the default.
    			if (now.getTimeInMillis() < startTime.getTimeInMillis()) {
    				message = String.format("%02d:%02d开播", hour, minute);
    			} else if (now.getTimeInMillis() < endTime.getTimeInMillis()){
    				message = "正在热播";
    			} else {
    				message = "精彩视频";
    			}
    		} else {
    			// A start on an earlier day gets the default even when end is still ahead, because
    			// times are only compared within the start day.
    			message = "精彩视频";
    		}
    	} catch (Exception ex) {
    		message = "精彩视频";
    	}
    	return message;
    }
}
