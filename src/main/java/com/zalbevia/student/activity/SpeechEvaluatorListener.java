/*
 * Receives the speech evaluator's callbacks and writes into the activity's shared fields. The
 * start of speech clears the result view and sets hasSpoken. The final result is parsed into the
 * current question's scores, the WAV recording is converted to the question's AAC file, and the
 * highlighted text is shown. An error marks the result invalid and goes to notifyErrorCode.
 * resultListener must be set by startEvaluating before these callbacks run.
 */
package com.zalbevia.student.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;

import java.io.File;

class SpeechEvaluatorListener implements EvaluatorListener {
    final HomeworkSpeechActivity activity;

    SpeechEvaluatorListener(HomeworkSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(EvaluatorResult evaluatorResult,  boolean isLast) {
        Log.d(HomeworkSpeechActivity.TAG, "evaluator result :" +  isLast);

        // The recording timer is stopped on every result, partial or final.
        activity.stopTimer();

        // Only the last result is processed; earlier ones are ignored.
        if (isLast) {
            activity.resultValid = true;
            final String content = evaluatorResult.getResultString();
            this.activity.resultJson = "" + content;


            // This also fills the current question's answer.
            SpannableStringBuilder sb = this.activity.buildScoreText();


            try {
                // The WAV is deleted only after conversion, since the AAC is the file that is
                // checked and uploaded. A failed conversion is reported as a failed recording.
                activity.audioFileManager.convertAudio(this.activity.homeworkManager.getWavPath(this.activity.homeworkManager.getCurrentQuestion()), this.activity.homeworkManager.getAacPathByIds(this.activity.homeworkManager.getCurrentQuestion().topicId, this.activity.homeworkManager.getCurrentQuestion().id));

                File wavFile = new File(this.activity.homeworkManager.getWavPath(this.activity.homeworkManager.getCurrentQuestion()));
                if (wavFile.exists()) {
                    wavFile.delete();
                }
            } catch (Exception e) {
                // After a failed conversion the score text is not shown, and progress 1 is
                // reported instead.
                this.activity.resultListener.setProgress(1);
                return;
            }

            this.activity.resultListener.setText(sb);

        }
    }

    @Override
    public void onError(final SpeechError error) {

        activity.resultValid = false;

        activity.dismissProgressDialog();
        // A null error is only logged.
        if (null != error) {

            this.activity.notifyErrorCode(error.getErrorCode());
        } else {
            Log.d(HomeworkSpeechActivity.TAG, "evaluator over");
        }
    }

    @Override
    public void onBeginOfSpeech() {
        Log.d(HomeworkSpeechActivity.TAG, "evaluator begin");
        this.activity.resultListener.clear();
        this.activity.hasSpoken = true;
    }

    @Override
    public void onEndOfSpeech() {
        Log.d(HomeworkSpeechActivity.TAG, "evaluator stoped");
    }

    @Override
    public void onEvent(int eventId, int arg1, int arg2, Bundle data) {

    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        Log.d(HomeworkSpeechActivity.TAG, "返回音频数据：" + data.length);
    }
}
