/*
 * Handles the registration reply. On success it stores the login, announces success and opens the
 * first-login screen. On failure it hides progress and reports the error.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.LoginResponse;

class RegLoginCallback implements ResponseCallback<LoginResponse> {

    final RegOrForgetPwdActivity activity;

    RegLoginCallback(RegOrForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResponse response) {
        activity.hideProgress();

        // The session is saved before FirstLoginActivity starts, so that screen starts with the
        // new login already stored.
        activity.userSession.saveLogin(response);
        activity.showToast("注册成功");
        FirstLoginActivity.start(activity);
        activity.finish();
    }

    @Override
    public void onFailure(BaseException error, Throwable e) {
        activity.hideProgress();
        activity.accountApi.handleError(error, e);
    }
}
