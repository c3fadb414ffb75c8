/*
 * Opens the answer explanation for one recorded-answer question through the activity's showAnswer.
 * bindRecordArea attaches it only when answerExplain is non-empty and the explanation text is
 * visible.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.response.vo.Question;

/** 录音题解析点击 */
class ExplainTextClickListener implements View.OnClickListener {

    /** Question adapter */
    final SelectQuestionAdapter adapter;

    /** Question */
    final Question question;

    /** Constructor */
    ExplainTextClickListener(SelectQuestionAdapter parent, Question question) {
        this.adapter = parent;
        this.question = question;
    }

    public void onClick(View v) {
        adapter.activity.showAnswer(question);
    }

}
