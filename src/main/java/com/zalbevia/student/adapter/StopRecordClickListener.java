/*
 * Ends a recording from the row's own stop area. bindRecordArea attaches it, and it uses the same
 * stopRecording call as the floating overlay button's listener.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.response.vo.Question;

/** 结束录音 */
class StopRecordClickListener implements View.OnClickListener {

    /** Question adapter */
    final SelectQuestionAdapter adapter;

    /** Question */
    final Question question;

    /** Constructor */
    StopRecordClickListener(SelectQuestionAdapter parent, Question question) {
        this.adapter = parent;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        adapter.stopRecording(question);
    }

}
