/*
 * Stores the reply to a student info request in the session manager, hiding the loading indicator
 * after both success and failure.
 */
package com.zalbevia.student.fragment;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.StudentInfoResponse;

class MyInfoStudentInfoCallback implements ResponseCallback<StudentInfoResponse> {
    final MyInfoFragment fragment;

    MyInfoStudentInfoCallback(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(StudentInfoResponse studentInfoResponse) {
        fragment.hideLoading();
        fragment.sessionManager.setStudentInfo(studentInfoResponse);
    }

    @Override
    public void onFailure(BaseException e, Throwable throwable) {
        fragment.hideLoading();
        fragment.errorHandler.handleError(e, throwable);
        // On failure the stored info is set to null rather than kept from an earlier reply.
        fragment.sessionManager.setStudentInfo(null);
    }
}
