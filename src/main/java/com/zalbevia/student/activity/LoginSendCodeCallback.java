/*
 * Handles the fast-login SMS code request: success dismisses loading, shows a toast and starts the
 * resend countdown; failure dismisses loading and hands the error to the account api.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

class LoginSendCodeCallback implements ResponseCallback<BaseResponse> {
    final LoginSendCodeClickListener host;

    LoginSendCodeCallback(final LoginSendCodeClickListener host) {
        this.host = host;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        this.host.activity.dismissLoading();
        this.host.activity.showToast("短信发送成功，请注意查收");
        // codeSent is one of the two flags LoginTextWatcher needs before it enables the login
        // button.
        this.host.activity.lastSendTime = System.currentTimeMillis();
        this.host.activity.codeSent = true;
        this.host.activity.startCountdown();
    }

    @Override
    public void onFailure(BaseException e, Throwable throwable) {
        this.host.activity.dismissLoading();
        this.host.activity.accountApi.handleError(e, throwable);
    }
}
