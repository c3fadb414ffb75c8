/*
 * Adds one 100 ms tick to the activity's recorded time and shows it in seconds; recordedMillis is
 * a double, so 1500 ms shows as 1.5s.
 */
package com.zalbevia.student.activity;

class TimerTextUpdater implements Runnable {
    final RecordTimerTask task;

    TimerTextUpdater(RecordTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        int counterPeriod = 100;
        task.activity.recordedMillis += counterPeriod;
        if (task.textView != null) {
            task.textView.setText("正在录音:" + task.activity.recordedMillis / 1000 + "s");
        }
    }
}
