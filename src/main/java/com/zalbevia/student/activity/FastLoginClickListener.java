/*
 * Checks the phone number and then the SMS code, stopping with a toast at the first problem. If
 * both pass, it shows a progress dialog and submits the login with FastLoginCallback.
 */
package com.zalbevia.student.activity;

import android.view.View;

//点击登录时
class FastLoginClickListener implements View.OnClickListener {
    final FastLoginActivity activity;

    FastLoginClickListener(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both values are stored on the activity rather than only read, so they remain available
        // after the click.
        activity.phoneText = activity.phoneEdit.getText().toString();
        activity.smsText = activity.smsEdit.getText().toString();

        boolean valid = activity.isValidPhone(activity.phoneText);
        if (!valid) {
            activity.showToast("您输入的手机号不正确");
            return;
        }

        if (!activity.checkNotEmpty(activity.smsText, "请输入验证码")) {
            return;
        }

        activity.showProgressDialog(null);
        activity.accountApi.fastLogin(activity.phoneText, activity.smsText, new FastLoginCallback(this));
    }
}
