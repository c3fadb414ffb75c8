/*
 * Receives the result of an audio download for the homework cover screen; progress is ignored.
 * Success plays the downloaded reject audio and animates the audio button, and failure shows a
 * message.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.student.R;
import com.zalbevia.student.manager.HomeworkManager;

import java.util.List;

class AudioDownloadCallback implements HomeworkManager.ProgressListener {
    final HwCoverActivity activity;

    AudioDownloadCallback(HwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float percent) {
    }

    @Override
    public void onFinished(boolean success, List<BaseException> exceptions) {
        if (success) {
            activity.mediaPlayer.play(activity.homeworkManager.getRejectAudioPath());
            activity.animHelper.startAnimation(activity.audioButton, R.drawable.ic_audio_bluebtn, R.drawable.btn_blue_play_anim);
        } else if (exceptions != null && exceptions.size() > 0) {
            activity.api.handleError(exceptions.get(0), null);
            activity.showMessage("下载失败请重试");
        } else {
            activity.showMessage("下载失败请重试");
        }

        // Reached from all three branches, so the loading indicator clears on success and on
        // failure.
        activity.hideLoading();
    }
}
