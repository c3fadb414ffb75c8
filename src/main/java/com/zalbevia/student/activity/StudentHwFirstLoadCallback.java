package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.response.StudentHwResponse;

class StudentHwFirstLoadCallback implements ResponseCallback<StudentHwResponse> {

    final StudentHwListActivity activity;

    StudentHwFirstLoadCallback(StudentHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(StudentHwResponse response) {
        activity.hideLoadingView(activity.firstLoading);
        // The response is stored even when its list is empty, because the load-more listener
        // compares its totalCount with the adapter count.
        activity.firstResponse = response;
        activity.firstAdapter.clear();
        if (response.homeworkList.size() == 0) {
            activity.showFirstHint(R.drawable.bg_nonework_2, null);
        } else {
            activity.firstHint.setVisibility(View.GONE);
            activity.firstAdapter.addAll(response.homeworkList);
            activity.firstAdapter.notifyDataSetChanged();
        }
        activity.firstList.refreshComplete();
    }

    @Override
    public void onFailure(BaseException exception, Throwable throwable) {
        activity.hideLoadingView(activity.firstLoading);
        activity.errorHandler.handleError(exception, throwable);
        activity.firstList.refreshFailed();
        // After an earlier success the old list stays on screen; only when no load has ever
        // succeeded does the error view replace it.
        if (activity.firstResponse == null) {
            activity.showNetworkError(1);
        }
    }
}
