/*
 * Binds one DiagRecordDTO to the row views. The factory wraps the private constructor, which looks
 * up all row views once. onBindViewHolder may then run many times with different records. A
 * separate listener can be set on the row's layout.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.alijk.business.out.DiagRecordDTO;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.view.widget.JKUrlImageView;

import java.util.List;

/**
 * Row of the hot-answer list (layout selvodor_home_hot_answer_list_item): the question, the
 * answering doctor with title and hospital, and how many people listened.
 */
public class ListItemViewHolder {
    private final Context mContext;
    private final View mLayout;
    private final TextView mQuestion;
    private final JKUrlImageView mDoctorPic;
    private final TextView mDoctorName;
    private final TextView mHospital;
    private final TextView mListenCount;

    /**
     * Looks up each child view once here, so binding does not search the view tree again.
     */
    private ListItemViewHolder(Context context, View itemView) {
        mContext = context;
        mLayout = itemView.findViewById(R.id.selvodor_hot_answer_item_layout);
        mQuestion = (TextView) itemView.findViewById(R.id.selvodor_hot_answer_item_question);
        mDoctorPic = (JKUrlImageView) itemView.findViewById(R.id.selvodor_hot_answer_item_doctor_pic);
        mDoctorName = (TextView) itemView.findViewById(R.id.selvodor_hot_answer_item_doctor_name);
        mHospital = (TextView) itemView.findViewById(R.id.selvodor_hot_answer_item_hospital);
        mListenCount = (TextView) itemView.findViewById(R.id.selvodor_hot_answer_item_listen_count);
    }

    public static ListItemViewHolder onCreateViewHolder(Context context, View itemView) {
        return new ListItemViewHolder(context, itemView);
    }

    public void onBindViewHolder(List<DiagRecordDTO> records, int position) {
        DiagRecordDTO record = records.get(position);
        mQuestion.setText(record.question);
        mDoctorPic.setImageUrl(record.doctorPic);
        // Example: name "X" with title "Y" shows "X Y"; a null name with title "Y" shows " Y"; an
        // empty title adds nothing.
        String doctor = record.doctorName == null ? "" : record.doctorName;
        if (!TextUtils.isEmpty(record.doctorTitle)) {
            doctor = doctor + " " + record.doctorTitle;
        }
        mDoctorName.setText(doctor);
        mHospital.setText(record.hospitalName);
        // Visibility is set in both branches, so a holder bound again with a new record never
        // keeps the last record's state.
        if (TextUtils.isEmpty(record.listenCount)) {
            mListenCount.setVisibility(View.GONE);
        } else {
            mListenCount.setVisibility(View.VISIBLE);
            // The count goes into the string resource as a format argument.
            mListenCount.setText(mContext.getString(R.string.selvodor_hot_answer_listen_count, record.listenCount));
        }
    }

    public void setLayoutClickListener(View.OnClickListener listener) {
        mLayout.setOnClickListener(listener);
    }
}
