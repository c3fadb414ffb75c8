package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.response.StudentHwResponse;

class StudentHwSecondLoadCallback implements ResponseCallback<StudentHwResponse> {

    final StudentHwListActivity activity;

    StudentHwSecondLoadCallback(StudentHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(StudentHwResponse response) {
        activity.hideLoadingView(activity.secondLoading);
        // The response is stored even when its list is empty, because the second tab's load-more
        // listener compares its totalCount with the adapter count.
        activity.secondResponse = response;
        activity.secondAdapter.clear();
        if (response.homeworkList.size() == 0) {
            activity.showSecondHint(R.drawable.bg_nonework_1, null);
        } else {
            activity.secondHint.setVisibility(View.GONE);
            activity.secondAdapter.addAll(response.homeworkList);
            activity.secondAdapter.notifyDataSetChanged();
        }
        activity.secondList.refreshComplete();
    }

    @Override
    public void onFailure(BaseException exception, Throwable throwable) {
        activity.hideLoadingView(activity.secondLoading);
        activity.errorHandler.handleError(exception, throwable);
        activity.secondList.refreshFailed();
        // After an earlier success the old list stays on screen; only when no load has ever
        // succeeded does the error view replace it.
        if (activity.secondResponse == null) {
            activity.showNetworkError(2);
        }
    }
}
