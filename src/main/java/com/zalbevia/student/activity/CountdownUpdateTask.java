/*
 * Runs one countdown tick on the handler and shows the seconds left on the SMS button. Once
 * COUNTDOWN_SECONDS have passed, it stops the countdown and re-enables the button.
 */
package com.zalbevia.student.activity;

class CountdownUpdateTask implements Runnable {
    final CountdownTimerTask parent;

    CountdownUpdateTask(CountdownTimerTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // An earlier tick may have cleared lastSendTime. Restarting from now avoids unboxing null
        // and begins a full count.
        if (parent.activity.lastSendTime == null) {
            parent.activity.lastSendTime = System.currentTimeMillis();
        }
        // Only whole seconds count. With a limit of 60, 59900 ms elapsed gives 59 and shows "1s",
        // and the button reopens only once the gap reaches 61.
        long gapSeconds = (System.currentTimeMillis() - parent.activity.lastSendTime)/1000;
        if (gapSeconds > parent.activity.COUNTDOWN_SECONDS) {
            parent.activity.lastSendTime = null;
            parent.activity.stopCountdown();
            parent.activity.smsButton.setText("重新获取");
            parent.activity.smsButton.setClickable(true);
        } else {
            parent.activity.smsButton.setText(Long.toString(parent.activity.COUNTDOWN_SECONDS - gapSeconds)+"s");
            parent.activity.smsButton.setClickable(false);
        }
    }
}
