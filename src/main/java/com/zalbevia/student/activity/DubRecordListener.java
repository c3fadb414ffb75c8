/*
 * Receives the outcome of one KDXF evaluation started by DubRecordRunnable. setText hides loading
 * and the mask, refreshes the answer UI, plays the recording and updates the question's foreign
 * text in the adapter. setProgress stops evaluation and branches on hasSpoken and the progress
 * code; clear restarts recording with the tip visible.
 */
package com.zalbevia.student.activity;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.zalbevia.student.callback.TextUpdater;
import com.zalbevia.student.response.vo.Question;

import java.io.File;

class DubRecordListener implements TextUpdater {
    final DubRecordRunnable host;
    final Question question;

    DubRecordListener(final DubRecordRunnable host, final Question question) {
        this.host = host;
        this.question = question;
    }

    @Override
    public void setText(SpannableStringBuilder text) {
        this.host.activity.dismissLoading();
        this.host.activity.showRecordControls();
        this.host.activity.hideRecordingMask();
        this.host.activity.updateAnswerState();
        this.host.activity.updatePreviewButton();
        this.host.activity.playRecording();
        this.host.activity.questionAdapter.updateForeignText(this.question);
    }

    @Override
    public void setProgress(int progress) {
        this.host.activity.stopEvaluating();
        this.host.activity.stopMediaTimer();
        // Evaluation and the media timer stop and the current question's WAV file is deleted
        // before branching, so each branch starts with no leftover recording.
        new File(this.host.activity.homeworkManager.getWavPath(this.host.activity.homeworkManager.getCurrentQuestion())).delete();
        // If nothing was spoken, a plain recording starts with the countdown; if it cannot start
        // only a toast is shown.
        if (!this.host.activity.hasSpoken) {
            if (this.host.activity.checkRecordPermission(this.host.activity.homeworkManager.getCurrentQuestion())) {
                this.host.activity.startTimer(null);
                this.host.activity.resetRecording();
                this.host.activity.startRecordingTimer();
            } else {
                this.host.activity.showToast("录音失败，请重试！");
            }
        } else if (progress == 0) {
            this.question.canUseKDXF = false;
            this.host.activity.showToast("录音失败，请重试！");
            this.host.activity.hideRecordingMask();
            this.host.activity.updateAnswerState();
        } else {
            this.question.canUseKDXF = true;
            this.host.activity.showToast("录音失败，请重试！");
            this.host.activity.hideRecordingMask();
            this.host.activity.updateAnswerState();
        }
        // Whatever branch ran, the tip text ends up hidden.
        this.host.activity.maskTipText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void clear() {
        // Unlike the no-speech branch above, the tip stays visible and the recording is reset
        // before the countdown starts.
        this.host.activity.resetRecording();
        this.host.activity.maskTipText.setVisibility(View.VISIBLE);
        this.host.activity.startTimer(null);
        this.host.activity.startRecordingTimer();
    }
}
