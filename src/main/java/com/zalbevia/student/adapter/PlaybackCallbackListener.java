/*
 * Receives the start and stop callbacks that the activity's verifyRecordFile reports once a
 * recording ends. It switches the question's row to playback or back to the record prompt.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.callback.Lifecycle;
import com.zalbevia.student.response.vo.Question;

/** 录音结束回调 */
class PlaybackCallbackListener implements Lifecycle {

    /** Question adapter */
    final SelectQuestionAdapter adapter;

    /** Question */
    final Question question;

    /** Constructor */
    PlaybackCallbackListener(SelectQuestionAdapter parent, Question question) {
        this.adapter = parent;
        this.question = question;
    }

    @Override
    public void start() {
        adapter.activity.updateHeader();
        // Passing true makes showRecordPlayback play the new recording at once.
        adapter.showRecordPlayback(question, true);
    }

    @Override
    public void stop() {
        // The mask shown during recording is hidden before the row returns to the record prompt.
        adapter.activity.maskView.setVisibility(View.GONE);
        adapter.showRecordPrompt(question);
    }

}
