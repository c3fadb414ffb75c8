/*
 * Handles the reply to an SMS code request in the forgotten-password flow. On success it moves the
 * pager to the code page and starts the resend countdown, and on failure it hides progress and
 * reports the error.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

class RegForgetSendCaptchaCallback implements ResponseCallback<BaseResponse> {

    final RegOrForgetPwdActivity activity;

    RegForgetSendCaptchaCallback(RegOrForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse result) {

        activity.hideProgress();
        activity.showToast("短信发送成功，请注意查收");
        activity.registerPager.setCurrentItem(1, true);
        // Setting lastSendTime is what lets RegCaptchaCountdownTask start posting countdown ticks
        // to the resend button.
        activity.lastSendTime = System.currentTimeMillis();
    }

    @Override
    public void onFailure(BaseException error, Throwable e) {
        activity.hideProgress();
        activity.accountApi.handleError(error, e);
    }
}
