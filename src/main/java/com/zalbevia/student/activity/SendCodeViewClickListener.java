/*
 * Click handler that reloads the captcha by passing the activity's captchaImage view to
 * refreshCaptcha.
 */
package com.zalbevia.student.activity;

import android.view.View;

class SendCodeViewClickListener implements View.OnClickListener {
    final FastLoginActivity activity;

    SendCodeViewClickListener(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshCaptcha(activity.captchaImage);
    }
}
