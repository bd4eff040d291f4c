/*
 * Supplies the hot answer row, inflated from a layout that holds a grid of title entries and a
 * list of answers. The row is bound when it is first inflated or when the data is flagged for
 * refresh; the flag is then cleared, so other calls return the view untouched. The two adapters
 * live on the provider: they are created on the first bind and afterwards only receive new data,
 * so every row built by one provider shares them.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.alijk.adapter.HomeHotAnswerListAdapter;
import com.taobao.alijk.adapter.HomeHotAnswerTitleGridAdapter;
import com.taobao.alijk.business.out.DiagRecordListResponseDTO;
import com.taobao.alijk.business.out.HotAnswerTitleOutData;
import com.taobao.alijk.model.HomeHotAnswerData;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.view.JKGridView;
import com.taobao.alijk.view.JkListView;

public class HomeHotAnswerProvider implements IViewProvider {

    private static final String TAG = "HomeHotAnswerProvider";

    private static final int MAX_NUMBER_OF_ANSWER = 3;

    private Context mContext;
    private HomeHotAnswerTitleGridAdapter mTitleAdapter;
    private HomeHotAnswerListAdapter mListAdapter;

    public HomeHotAnswerProvider() {
    }

    @Override
    public View getItemView(Context c, View v, LayoutInflater inflater, Object data, int position) {
        ViewHolder viewHolder;
        boolean isInit = false;

        if (v == null) {
            v = inflater.inflate(R.layout.selvodor_home_hot_answer_view, null);
            viewHolder = new ViewHolder(v);
            isInit = true;
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)v.getTag();
        }

        // Set before bindData, which does nothing while mContext is null.
        mContext = c;
        HomeHotAnswerData homeHotAnswerData = (HomeHotAnswerData)data;
        if (homeHotAnswerData.isNeedRefresh || isInit) {
            bindData(viewHolder, homeHotAnswerData.mTitleOutData, homeHotAnswerData.mDiagRecordListOutData, homeHotAnswerData.moreDialogsJumpUrl);
            // Cleared only after binding, so the next call for the same data skips the work.
            homeHotAnswerData.isNeedRefresh = false;
        }

        return v;
    }

    private void bindData(ViewHolder viewHolder, HotAnswerTitleOutData hotAnswerTitleOutData, DiagRecordListResponseDTO diagRecordListResponseDTO, String moreUrl) {
        if (mContext == null) {
            return;
        }

        // 绑定头部宫格数据
        if (hotAnswerTitleOutData != null) {
            if (mTitleAdapter == null) {
                mTitleAdapter = new HomeHotAnswerTitleGridAdapter(mContext, hotAnswerTitleOutData.getBanners());
            } else {
                mTitleAdapter.setData(hotAnswerTitleOutData.getBanners());
            }
            // setAdapter runs on every bind, also for an adapter reused from an earlier bind.
            viewHolder.jkGridView.setAdapter(mTitleAdapter);
            viewHolder.jkGridView.setVisibility(View.VISIBLE);
        } else {
            // Missing title data hides the grid without clearing the adapter, so its old items
            // stay in it.
            viewHolder.jkGridView.setVisibility(View.GONE);
        }

        // 绑定问答数据
        if (diagRecordListResponseDTO != null) {
            if (mListAdapter == null) {
                mListAdapter = new HomeHotAnswerListAdapter(mContext, diagRecordListResponseDTO.results);
            } else {
                mListAdapter.setData(diagRecordListResponseDTO.results);
            }
            viewHolder.jkListView.setAdapter(mListAdapter);
            viewHolder.jkListView.setVisibility(View.VISIBLE);
        } else {
            // Missing answer data hides the list in the same way.
            viewHolder.jkListView.setVisibility(View.GONE);
        }
    }

    private class ViewHolder {
        JKGridView jkGridView;
        JkListView jkListView;

        ViewHolder(View convertView) {
            // Both views are looked up once per inflated row and kept in the tag.
            jkGridView = (JKGridView) convertView.findViewById(R.id.selvodor_hot_title);
            jkListView = (JkListView) convertView.findViewById(R.id.selvodor_hot_answerr);
        }
    }
}
