package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.StudentHwResponse;

class StudentHwSecondMoreCallback implements ResponseCallback<StudentHwResponse> {

    final StudentHwListActivity activity;

    StudentHwSecondMoreCallback(StudentHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(StudentHwResponse response) {
        // Unlike the first-page callback, this appends without clearing, so items build up across
        // pages; an empty page still ends the loading state.
        activity.secondAdapter.addAll(response.homeworkList);
        activity.secondAdapter.notifyDataSetChanged();
        activity.secondList.moreComplete();
    }

    @Override
    public void onFailure(BaseException exception, Throwable throwable) {
        activity.errorHandler.handleError(exception, throwable);
        activity.secondList.moreFailed();
    }
}
