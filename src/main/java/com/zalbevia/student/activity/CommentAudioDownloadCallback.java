/*
 * Receives the end of the comment audio download for the homework cover. A success plays the
 * downloaded file. A failure reports the first listed error, when there is one, and shows a retry
 * message.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.student.manager.HomeworkManager;

import java.util.List;

class CommentAudioDownloadCallback implements HomeworkManager.ProgressListener {
    final HwCoverActivity activity;

    CommentAudioDownloadCallback(HwCoverActivity activity) {
        this.activity = activity;
    }

    /**
     * Progress is not shown; only the final result is used.
     */
    @Override
    public void onProgress(float percent) {
    }

    @Override
    public void onFinished(boolean success, List<BaseException> exceptions) {
        if (success) {
            activity.mediaPlayer.play(activity.homeworkManager.getCommentAudioPath());
        } else if (exceptions != null && exceptions.size() > 0) {
            activity.api.handleError(exceptions.get(0), null);
            activity.showMessage("下载失败请重试");
        } else {
            activity.showMessage("下载失败请重试");
        }

        // The loading indicator is hidden in every outcome, after playback starts or the message
        // is shown.
        activity.hideLoading();
    }
}
