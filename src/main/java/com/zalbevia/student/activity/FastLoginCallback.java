package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.LoginResponse;

/**
 * Saves the session and routes the user by student status.
 */
class FastLoginCallback implements ResponseCallback<LoginResponse> {
    final FastLoginClickListener parent;

    FastLoginCallback(FastLoginClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(LoginResponse response) {
        parent.activity.hideProgressDialog();
        // The login is saved before navigating, so the next screen can read the session.
        parent.activity.sessionManager.saveLogin(response);
        parent.activity.showToast("登录成功");
        // Status 2 goes to first-login setup with the task cleared on top. Every other status goes
        // to the tabs in a new task.
        if (response.student.status == 2) {
            FirstLoginActivity.startClearTask(parent.activity);
        } else {
            TabActivity.startNewTask(parent.activity);
        }
        parent.activity.finish();
    }

    @Override
    public void onFailure(BaseException e, Throwable cause) {
        parent.activity.hideProgressDialog();
        parent.activity.accountApi.handleError(e, cause);
    }
}
