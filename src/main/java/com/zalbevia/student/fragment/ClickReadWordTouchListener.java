/*
 * Turns a tap on a click-read page into a question event. On a touch-down once the fragment is
 * ready, it looks up the question under the finger, clears the current selection and posts that
 * question on the event bus.
 */
package com.zalbevia.student.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.zalbevia.student.holder.QuestionHolder;
import com.zalbevia.student.manager.EventBus;
import com.zalbevia.student.response.vo.Question;

class ClickReadWordTouchListener implements View.OnTouchListener {
    final ClickReadFragment.ClickReadPagerAdapter helper;
    final ClickReadFragment fragment;

    ClickReadWordTouchListener(ClickReadFragment.ClickReadPagerAdapter helper, ClickReadFragment fragment) {
        this.helper = helper;
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (helper.fragment.ready && event.getAction() == MotionEvent.ACTION_DOWN) {
            Question question = helper.findQuestionAt(view, event);
            if (question != null) {
                helper.fragment.clearSelection();
                EventBus.getInstance().post(new QuestionHolder().withQuestion(question));
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
