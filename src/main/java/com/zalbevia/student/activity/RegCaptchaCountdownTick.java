package com.zalbevia.student.activity;

/**
 * Shows the seconds left before an SMS resend is allowed. It enables the resend button once the
 * wait has passed.
 */
class RegCaptchaCountdownTick implements Runnable {

    final RegCaptchaCountdownTask parent;

    RegCaptchaCountdownTick(RegCaptchaCountdownTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // A tick posted before the send time was cleared finds it null and does nothing.
        if (parent.activity.lastSendTime == null) {
            return;
        }
        // lastSendTime holds the send time in milliseconds. If codeWaitSeconds
        // is 60 and 15000 ms have passed, the button shows "45s".
        long elapsed = (System.currentTimeMillis() - parent.activity.lastSendTime) / 1000;
        if (elapsed <= RegOrForgetPwdActivity.codeWaitSeconds) {
            parent.activity.resendSmsBtn.setText(Long.toString(RegOrForgetPwdActivity.codeWaitSeconds - elapsed) + "s");
            parent.activity.resendSmsBtn.setClickable(false);
        } else {
            // Clearing the time to null stops any further ticks from being posted.
            parent.activity.lastSendTime = null;
            parent.activity.resendSmsBtn.setText("重新获取");
            parent.activity.resendSmsBtn.setClickable(true);
        }
    }
}
