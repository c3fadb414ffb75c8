/*
 * Handles the server's answer to a forgotten-password reset. On success it logs the user out,
 * tells them the change worked and sends them to log in again. On failure it hands the error to
 * the account API.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

class ForgetPwdResetCallback implements ResponseCallback<BaseResponse> {

    final RegOrForgetPwdActivity activity;

    ForgetPwdResetCallback(RegOrForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The progress indicator is hidden first on both paths, so it never stays on screen after
        // the request ends.
        activity.hideProgress();
        // Saving null clears the session.
        activity.userSession.saveLogin(null);
        activity.showToast("修改成功，请重新登录");
        // The login screen is started before this screen finishes, so the user lands on login
        // rather than on the previous screen.
        LoginActivity.start(activity);
        activity.finish();
    }

    @Override
    public void onFailure(BaseException error, Throwable e) {
        activity.hideProgress();
        activity.accountApi.handleError(error, e);
    }
}
