/*
 * Second step of opening an exercise. The homework info is stored in exerciseManager and all its
 * media are downloaded, with HomeworkDownloadListener reporting progress and the outcome.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.HwInfoResponse;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.StudentHomework;

class HomeworkDownloadCallback implements ResponseCallback<HwInfoResponse> {
    final ExerciseItemClickListener parent;
    /**
     * Kept so the cover screen can be opened for this list item once the media are ready.
     */
    final StudentHomework homework;

    HomeworkDownloadCallback(ExerciseItemClickListener parent, StudentHomework homework) {
        this.parent = parent;
        this.homework = homework;
    }

    @Override
    public void onSuccess(HwInfoResponse response) {
        Homework h = response.homework;
        parent.activity.exerciseManager.setHomework(h);
        parent.activity.exerciseManager.downloadAllMedia(parent.activity.api, false, new HomeworkDownloadListener(this));
    }

    @Override
    public void onFailure(BaseException e, Throwable t) {
        parent.activity.api.handleError(e, t);
        // A failure here ends the flow, so the progress bar that ExerciseItemClickListener showed
        // is hidden.
        parent.activity.hideDownloadProgress();
    }
}
