package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.LoginResponse;

/**
 * Saves the session after sign-in, then opens first-login setup (status 2) or the tabs.
 */
class LoginCallback implements ResponseCallback<LoginResponse> {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResponse response) {
        activity.hideProgressDialog();
        activity.sessionManager.saveLogin(response);
        activity.showToast("登录成功");
        if (response.student.status == 2) {
            FirstLoginActivity.startClearTask(activity);
        } else {
            TabActivity.startNewTask(activity);
        }
        activity.finish();
    }

    @Override
    public void onFailure(BaseException e, Throwable cause) {
        activity.hideProgressDialog();
        activity.accountApi.handleError(e, cause);
    }
}
