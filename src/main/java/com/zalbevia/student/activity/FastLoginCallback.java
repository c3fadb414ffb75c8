/*
 * Finishes a login request. On success it saves the session, shows a toast, opens either the
 * first-login setup or the main tabs, and closes the current screen. On failure it hides the
 * dialog and passes the error to accountApi.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.LoginResponse;

class FastLoginCallback implements ResponseCallback<LoginResponse> {
    final BaseActivity activity;

    /**
     * Convenience constructor that takes the activity from the click listener that sent the
     * request.
     */
    FastLoginCallback(FastLoginClickListener parent) {
        this(parent.activity);
    }

    FastLoginCallback(BaseActivity activity) {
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
