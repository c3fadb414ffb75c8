/*
 * Final step of opening an exercise. Success moves to the first topic and opens the cover screen.
 * Failure reports the first error and shows a toast, and the progress is hidden in both cases.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.student.manager.HomeworkManager;

import java.util.List;

class HomeworkDownloadListener implements HomeworkManager.ProgressListener {
    final HomeworkDownloadCallback parent;

    HomeworkDownloadListener(HomeworkDownloadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFinished(boolean noError, List<BaseException> errors) {
        if (noError) {
            parent.parent.activity.exerciseManager.goToTopic(0, true);
            HwCoverActivity.start(parent.parent.activity, parent.homework);
        } else {
            // Only the first error is reported, so several failed files give one message. A null
            // or empty list still gets the toast.
            if (errors != null && errors.size() > 0) {
                parent.parent.activity.api.handleError(errors.get(0), null);
            }
            parent.parent.activity.showToast("下载失败");
        }
        parent.parent.activity.hideDownloadProgress();
    }

    @Override
    public void onProgress(float progress) {
        parent.parent.activity.setDownloadProgress(progress);
    }
}
