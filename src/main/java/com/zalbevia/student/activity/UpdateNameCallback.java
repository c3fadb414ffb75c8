/*
 * Completes a server name change started by UpdateNameClickListener. On success it stores the new
 * name in the local student info, hides the progress, shows a toast and finishes the screen. On
 * failure it hands the error to the account API, hides the progress and shows a toast, and the
 * screen stays open.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.StudentInfoResponse;

class UpdateNameCallback implements ResponseCallback<BaseResponse> {
    final UpdateNameClickListener listener;
    final String text;

    UpdateNameCallback(UpdateNameClickListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Read, change and write back, so the local student info matches the name the server
        // accepted.
        StudentInfoResponse studentInfo = listener.activity.studentManager.getStudentInfo();
        studentInfo.student.name = text;
        listener.activity.studentManager.setStudentInfo(studentInfo);
        listener.activity.hideProgress();
        listener.activity.showToast("修改成功");
        listener.activity.finish();
    }

    @Override
    public void onFailure(BaseException e, Throwable error) {
        listener.activity.accountApi.handleError(e, error);
        listener.activity.hideProgress();
        listener.activity.showToast("修改失败");
    }
}
