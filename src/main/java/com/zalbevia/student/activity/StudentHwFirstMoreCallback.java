package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.StudentHwResponse;

class StudentHwFirstMoreCallback implements ResponseCallback<StudentHwResponse> {

    final StudentHwListActivity activity;

    StudentHwFirstMoreCallback(StudentHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(StudentHwResponse response) {
        // Unlike the first-page callback, this appends without clearing, so items build up across
        // pages; an empty page still ends the loading state.
        activity.firstAdapter.addAll(response.homeworkList);
        activity.firstAdapter.notifyDataSetChanged();
        activity.firstList.moreComplete();
    }

    @Override
    public void onFailure(BaseException exception, Throwable throwable) {
        activity.errorHandler.handleError(exception, throwable);
        activity.firstList.moreFailed();
    }
}
