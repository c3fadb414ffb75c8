/*
 * Opens the answer explanation for one choice question by handing it to the activity's showAnswer.
 * bindAnswerArea attaches it to the explanation text only when that text is shown.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.response.vo.Question;

/** 选择题解析点击 */
class ExplainClickListener implements View.OnClickListener {

    /** Question adapter */
    final SelectQuestionAdapter adapter;

    /** Question */
    final Question question;

    /** Constructor */
    ExplainClickListener(SelectQuestionAdapter parent, Question question) {
        this.adapter = parent;
        this.question = question;
    }

    public void onClick(View v) {
        adapter.activity.showAnswer(question);
    }

}
