/*
 * Handles the homework info response for the cover screen. A success stores the response, homework
 * and student homework on the activity and loads them into the homework manager, then either shows
 * the unsupported-questions view or starts downloading all media with HwDownloadCallback as the
 * listener. A failure reports the error, dismisses loading and shows the load error.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.response.HwInfoResponse;

class HwInfoCallback implements ResponseCallback<HwInfoResponse> {
    final HwCoverActivity activity;

    HwInfoCallback(final HwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HwInfoResponse response) {
        this.activity.infoResponse = response;
        this.activity.homework = this.activity.infoResponse.homework;
        this.activity.studentHomework = this.activity.infoResponse.studentHomework;

        this.activity.homeworkManager.loadHomeworkInfo(this.activity.infoResponse);
        this.activity.homeworkManager.setSavedHomework(this.activity.infoResponse.homework);
        this.activity.homeworkManager.setSavedStudentHomework(this.activity.studentHomework);
        // The first loading indicator is dismissed before the branch; a new one is shown only when
        // the download starts.
        this.activity.dismissLoading();

        if (!this.activity.homeworkManager.isAutoMarkable()) {
            // No click listener is given, so the unsupported view offers no retry action.
            this.activity.showErrorView(R.drawable.img_unsupported_questions, (View.OnClickListener) null);
        } else {
            this.activity.showLoading();
            // Progress is reset to 0 before downloadAllMedia, whose later updates arrive through
            // HwDownloadCallback.onProgress.
            this.activity.setDownloadProgress(0.0f);
            this.activity.homeworkManager.downloadAllMedia(this.activity.api, false, new HwDownloadCallback(this));
        }
    }

    @Override
    public void onFailure(BaseException e, Throwable throwable) {
        this.activity.api.handleError(e, throwable);
        this.activity.dismissLoading();
        this.activity.showLoadError();
    }
}
