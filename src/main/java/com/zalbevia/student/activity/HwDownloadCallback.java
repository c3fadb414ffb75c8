/*
 * Reports the result of HwCoverActivity's media download. A success notifies the activity and sets
 * downloaded; a failure passes the first error, if any, to the api's error handler and shows the
 * load error and a toast. refreshViews runs last in both cases, and progress updates go to
 * setDownloadProgress.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.student.manager.HomeworkManager;

import java.util.List;

class HwDownloadCallback implements HomeworkManager.ProgressListener {
    final HwInfoCallback host;

    HwDownloadCallback(final HwInfoCallback host) {
        this.host = host;
    }

    @Override
    public void onFinished(boolean success, List<BaseException> errors) {
        if (success) {
            this.host.activity.onDownloadSuccess();
            // downloaded is set only after onDownloadSuccess returns, so that method still sees
            // its earlier value.
            this.host.activity.downloaded = true;
        } else {
            if (errors != null && errors.size() > 0) {
                this.host.activity.api.handleError(errors.get(0), null);
            }
            this.host.activity.showLoadError();
            this.host.activity.showToast("下载失败");
        }
        this.host.activity.refreshViews();
    }

    @Override
    public void onProgress(float progress) {
        this.host.activity.setDownloadProgress(progress);
    }
}
