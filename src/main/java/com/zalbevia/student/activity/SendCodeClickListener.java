/*
 * Checks the phone number and then the image captcha, stopping with a toast at the first problem.
 * If both pass, it requests an SMS code tied to the current captcha, handled by SendCodeCallback.
 */
package com.zalbevia.student.activity;

import android.view.View;

//点击发送验证码
class SendCodeClickListener implements View.OnClickListener {
    final FastLoginActivity activity;

    SendCodeClickListener(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Values are stored on the activity so that later steps read the same inputs.
        activity.phoneText = activity.phoneEdit.getText().toString();
        activity.captchaText = activity.captchaEdit.getText().toString();

        boolean valid = activity.isValidPhone(activity.phoneText);
        if (!valid) {
            activity.showToast("您输入的手机号不正确");
            return;
        }
        if (!activity.checkNotEmpty(activity.captchaText, "请输入图片中的字符")) {
            return;
        }
        //发送短信
        activity.showProgressDialog(null);
        // captchaId is sent as a decimal string.
        activity.accountApi.sendFastLoginSmsCode(activity.phoneText, String.valueOf(activity.captchaId), activity.captchaText, new SendCodeCallback(this));
    }
}
