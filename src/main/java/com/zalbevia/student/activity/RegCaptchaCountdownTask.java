/*
 * A Timer task that, once per run, posts a countdown tick to the UI handler for the SMS resend
 * button.
 */
package com.zalbevia.student.activity;

import java.util.TimerTask;

class RegCaptchaCountdownTask extends TimerTask {

    final RegOrForgetPwdActivity activity;

    RegCaptchaCountdownTask(RegOrForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Without a send time there is nothing to count, so no tick is posted.
        if (activity.lastSendTime != null) {
            activity.uiHandler.post(new RegCaptchaCountdownTick(this));
        }
    }

}
