/*
 * Drives the content screen through recording one question. A start event sets speechStarted and
 * shows the recording UI, an error event discards the WAV file and either reports failure or
 * retries, and a result event refreshes that question's page and header. The speechStarted flag
 * tells the error handler which case applies.
 */
package com.zalbevia.student.activity;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.zalbevia.student.callback.TextUpdater;
import com.zalbevia.student.response.vo.Question;

import java.io.File;

class RecordCallback implements TextUpdater {
    final HwContentActivity activity;
    final Question question;

    RecordCallback(HwContentActivity activity, Question question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public void clear() {
        activity.kdxfText.setVisibility(View.VISIBLE);
        activity.speechStarted = true;
        if (activity.homework.type == 4) {
            activity.startRecordTimer();
        }
        activity.showRecordingUi();
    }

    @Override
    public void setProgress(int flag) {
        activity.hideLoading();
        activity.audioFileManager.stopRecording();
        // The current question's WAV file is deleted on every call, before either branch.
        new File(activity.homeworkManager.getWavPath(activity.homeworkManager.getCurrentQuestion())).delete();
        if (activity.speechStarted) {
            activity.showMessage("录音失败，请重试！");
            // Flag 0 clears canUseKDXF on this question; any other value sets it.
            if (flag == 0) {
                question.canUseKDXF = false;
            } else {
                question.canUseKDXF = true;
            }
            activity.speechStarted = false;
            activity.resetRecordUi();
        } else {
            // If speech never started, recording restarts only when the permission check passes.
            if (activity.checkRecordPermission(activity.homeworkManager.getCurrentQuestion())) {
                if (activity.homework.type == 4) {
                    activity.startRecordTimer();
                }
                activity.showRecordingUi();
            } else {
                activity.resetRecordUi();
            }
        }

        activity.kdxfText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setText(SpannableStringBuilder sb) {
        activity.hideLoading();
        activity.resetRecordUi();
        activity.pagerAdapter.refreshQuestion(question);
        activity.updateHeader();
        activity.showAnsweredState(true);
    }
}
