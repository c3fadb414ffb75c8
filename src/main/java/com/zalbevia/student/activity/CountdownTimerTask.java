package com.zalbevia.student.activity;

import java.util.TimerTask;

/**
 * Timer tick. The countdown is posted to the main handler, because it touches views.
 */
class CountdownTimerTask extends TimerTask {
    final FastLoginActivity activity;

    CountdownTimerTask(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Once lastSendTime is cleared, later ticks stop doing anything, even before the timer is
        // cancelled.
        if (activity.lastSendTime != null) {
            activity.handler.post(new CountdownUpdateTask(this));
        }
    }
}
