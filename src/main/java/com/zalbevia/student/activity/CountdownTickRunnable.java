/*
 * Runs one tick of the recording countdown: it lowers the activity's remaining seconds by 0.1 and
 * shows them to one decimal, or blanks the label at zero. It ends recording once the elapsed
 * milliseconds pass the task's limit, if a limit is set.
 */
package com.zalbevia.student.activity;

class CountdownTickRunnable implements Runnable {
    final RecordCountdownTimerTask task;

    CountdownTickRunnable(RecordCountdownTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        long delta = System.currentTimeMillis() - task.startTime;
        task.activity.recordSeconds -= 0.1;
        if (task.activity.recordSeconds > 0.0d) {
            task.activity.recordLengthText.setText(String.format("%.1f s", task.activity.recordSeconds));
        } else {
            task.activity.recordLengthText.setText("");
        }
        if (task.limit != null && delta > task.limit) {
            task.activity.stopRecordTimer();
            task.activity.finishRecording();
        }
    }
}
