/*
 * Checks the phone number and the image-captcha answer, then requests a fast-login SMS code with
 * loading shown and LoginSendCodeCallback handling the result.
 */
package com.zalbevia.student.activity;

import android.view.View;

class LoginSendCodeClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSendCodeClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String phone = this.activity.phoneEdit.getText().toString();
        String answer = this.activity.codeEdit.getText().toString();
        if (!this.activity.isValidPhone(phone)) {
            this.activity.showToast("您输入的手机号不正确");
        } else if (this.activity.checkImageCode(answer, "请输入图片中的字符")) {
            this.activity.showLoading(null);
            this.activity.accountApi.sendFastLoginSmsCode(phone, String.valueOf(this.activity.captchaId), answer, new LoginSendCodeCallback(this));
        }
    }
}
