/*
 * Completes a server sex change started by UpdateSexClickListener. On success it stores the sex
 * byte in the local student info, hides the progress, shows a toast and finishes the screen. On
 * failure it hands the error to the account API, hides the progress and shows a toast, and the
 * screen stays open.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.StudentInfoResponse;

class UpdateSexCallback implements ResponseCallback<BaseResponse> {
    final UpdateSexClickListener listener;
    final byte sex;

    UpdateSexCallback(UpdateSexClickListener listener, byte sex) {
        this.listener = listener;
        this.sex = sex;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Read, change and write back, so the local copy holds the value the server accepted.
        StudentInfoResponse studentInfo = listener.activity.studentManager.getStudentInfo();
        studentInfo.student.sex = sex;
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
