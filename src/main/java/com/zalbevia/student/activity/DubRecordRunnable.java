/*
 * Starts one recording attempt for the current question: a question that allows KDXF and has
 * non-empty foreign text goes to startEvaluating with a DubRecordListener; otherwise it records
 * without evaluation.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.response.vo.Question;
import com.zalbevia.util.JsonHelper;

import org.apache.commons.lang.StringUtils;

class DubRecordRunnable implements Runnable {
    final HwDubActivity activity;

    DubRecordRunnable(final HwDubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Question question = this.activity.homeworkManager.getCurrentQuestion();
        // For example, canUseKDXF cleared by an earlier progress code of 0, or an empty
        // foreignText, takes this branch and sets resultValid false.
        if (!question.canUseKDXF || StringUtils.isEmpty(question.foreignText)) {
            this.activity.resultValid = false;
            this.activity.maskTipText.setVisibility(View.INVISIBLE);
            // When a recording starts the countdown and timer restart; otherwise the timer is
            // just stopped.
            if (this.activity.checkRecordPermission(this.activity.homeworkManager.getCurrentQuestion())) {
                this.activity.startTimer(null);
                this.activity.resetRecording();
                this.activity.startRecordingTimer();
                return;
            }
            this.activity.stopMediaTimer();
            return;
        }
        // The text is passed through JsonHelper.formatText first; the listener keeps the question
        // captured here, which its callbacks update.
        this.activity.startEvaluating(JsonHelper.formatText(question.foreignText), new DubRecordListener(this, question));
    }
}
