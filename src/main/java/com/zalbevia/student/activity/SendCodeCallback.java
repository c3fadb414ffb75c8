/*
 * Handles the SMS send result. Success marks the code as sent, records the send time and starts
 * the countdown, while failure only hides the dialog and reports the error.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

class SendCodeCallback implements ResponseCallback<BaseResponse> {
    final SendCodeClickListener parent;

    SendCodeCallback(SendCodeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        parent.activity.hideProgressDialog();
        parent.activity.showToast("短信发送成功，请注意查收");
        // lastSendTime holds the send time in milliseconds. CountdownUpdateTask measures elapsed
        // seconds from it.
        parent.activity.lastSendTime = System.currentTimeMillis();
        // Setting codeSent lets PasswordTextWatcher enable the login button on the next edit.
        parent.activity.codeSent = true;
        parent.activity.startCountdown();
    }

    @Override
    public void onFailure(BaseException e, Throwable cause) {
        parent.activity.hideProgressDialog();
        parent.activity.accountApi.handleError(e, cause);
    }
}
