/*
 * Runs on the ad screen's handler thread each time AdTimerTask fires, and leaves the ad screen
 * once three seconds have passed since the activity's start time. Until then a run does nothing.
 */
package com.zalbevia.student.activity;

class AdSkipRunnable implements Runnable {

    final AdTimerTask task;

    AdSkipRunnable(AdTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        long curTime = System.currentTimeMillis();// 当前时间
        // The elapsed time is measured against startTime in milliseconds. A run at start+2500 does
        // nothing, while a run at start+3100 stops the countdown, finishes the ad screen and opens
        // the next screen.
        if (curTime - task.activity.startTime >= 3000) {
            task.activity.stopCountdown(); // 停止计时器
            task.activity.finish(); // 退出
            // 判断登陆
            if (task.activity.userSession.isLoggedIn()) {
                // A logged-in user goes straight to the tab screen. Anyone else is sent to the
                // login screen.
                TabActivity.start(task.activity);
            } else {
                LoginActivity.start(task.activity);
            }
        }
    }
}
