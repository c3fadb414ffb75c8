/*
 * Handles the reply to an SMS code request during registration. On success it shows a toast, moves
 * to page 1 and records the send time. On failure it hides progress and reports the error.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

class RegSendCaptchaCallback implements ResponseCallback<BaseResponse> {

    final RegOrForgetPwdActivity activity;

    RegSendCaptchaCallback(RegOrForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse result) {

        activity.hideProgress();
        activity.showToast("短信发送成功，请注意查收");
        activity.registerPager.setCurrentItem(1, true);
        // The countdown task reads this timestamp to show the remaining seconds on the resend
        // button.
        activity.lastSendTime = System.currentTimeMillis();
    }

    @Override
    public void onFailure(BaseException error, Throwable e) {
        activity.hideProgress();
        activity.accountApi.handleError(error, e);
    }
}
