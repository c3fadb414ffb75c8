/*
 * Handles the student info reply for the homework info screen. On success it stores the info in
 * the fragment and the session and registers the push alias; on failure it reports the error.
 */
package com.zalbevia.student.fragment;

import cn.jpush.android.api.JPushInterface;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.StudentInfoResponse;

class HwInfoStudentInfoCallback implements ResponseCallback<StudentInfoResponse> {
    final HwInfoFragment fragment;

    HwInfoStudentInfoCallback(HwInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(StudentInfoResponse studentInfoResponse) {
        fragment.hideLoading(fragment.loadingView);
        fragment.studentInfo = studentInfoResponse;
        fragment.sessionManager.setStudentInfo(studentInfoResponse);

        // The alias is the student id converted to a string, so the response must carry a non-null
        // student.
        JPushInterface.setAlias(fragment.activity, "" + studentInfoResponse.student.id, new HwInfoAliasCallback(this));
        fragment.listView.refreshComplete();
    }

    @Override
    public void onFailure(BaseException e, Throwable throwable) {
        fragment.hideLoading(fragment.loadingView);
        fragment.errorHandler.handleError(e, throwable);
        fragment.listView.refreshFailed();
        // Once info has loaded, a failed refresh keeps the old info on screen instead of showing
        // the no-network view.
        if (fragment.studentInfo == null)
            fragment.showNoNetwork();
    }
}
