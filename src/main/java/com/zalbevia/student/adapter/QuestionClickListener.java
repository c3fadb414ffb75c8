/*
 * Bound to one Question, each click posts a new QuestionClickEvent carrying that question on the
 * EventBus singleton, leaving all handling to its subscribers.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.event.question.QuestionClickEvent;
import com.zalbevia.student.manager.EventBus;
import com.zalbevia.student.response.vo.Question;

class QuestionClickListener implements View.OnClickListener {
    final QuestionAdapter adapter;
    final Question question;

    QuestionClickListener(QuestionAdapter _adapter, Question _question) {
        adapter = _adapter;
        question = _question;
    }

    @Override
    public void onClick(View v) {
        // A fresh event per click, so no two posts share an event object.
        QuestionClickEvent event = new QuestionClickEvent();
        event.setQuestion(question);
        EventBus.getInstance().post(event);
    }
}
