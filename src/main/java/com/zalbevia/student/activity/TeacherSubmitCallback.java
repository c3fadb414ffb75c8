/*
 * Response handler for the submitToTeacher request; both branches first hide the loading dialog
 * shown before submitting.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

/**
 * Closes the teacher list once the exercise is submitted.
 */
class TeacherSubmitCallback implements ResponseCallback<BaseResponse> {
    final TeacherListActivity activity;

    TeacherSubmitCallback(TeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        activity.hideLoading();
        activity.showToast("提交成功");
        activity.finish();
    }

    @Override
    public void onFailure(BaseException e, Throwable throwable) {
        activity.hideLoading();
        // After a failure the activity stays open, so the submit button can be pressed again.
        activity.api.handleError(e, throwable);
    }
}
