/*
 * Starts a recording for one spoken-answer question. It aligns the activity's floating stop button
 * with the row's stop area and wires that button to end the recording. It then asks the activity
 * for permission; the grant callback shows the recording state.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.response.vo.Question;

/** 开始录音 */
class RecordClickListener implements View.OnClickListener {

    /** Question adapter */
    final SelectQuestionAdapter adapter;

    /** View holder */
    final SelectQuestionAdapter.ViewHolder holder;

    /** Question */
    final Question question;

    /** Constructor */
    RecordClickListener(SelectQuestionAdapter parent, SelectQuestionAdapter.ViewHolder holder, Question question) {
        this.adapter = parent;
        this.holder = holder;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        // 当listview滚动时更新录音结束按钮位置
        adapter.activity.questionList.setOnScrollListener(new RecordScrollListener(this));
        int[] xy = new int[2];
        holder.stopRecordContainer.getLocationOnScreen(xy);
        // getLocationOnScreen fills xy with x then y; only the y value is applied to the overlay.
        adapter.activity.maskStopRecordContainer.setY(xy[1]);

        adapter.activity.maskStopRecordContainer.setOnClickListener(new RecordCloseListener(this));

        // 录音
        adapter.activity.requestPermissions(new RecordStateListener(this));
    }

}
