/*
 * One recording timer tick that updates the elapsed-time label and stops recording once the limit
 * is passed.
 */
package com.zalbevia.student.activity;

class DubTimerTickRunnable implements Runnable {
    final DubTimerTask host;

    DubTimerTickRunnable(final DubTimerTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        long elapsed = System.currentTimeMillis() - this.host.startTime;
        // Show the recording time and stop once the time limit is passed
        this.host.activity.recordElapsed += 0.1d;
        this.host.activity.maskRecordingTimeText.setText(String.format("%.1f \"", this.host.activity.recordElapsed));
        // The stop uses real elapsed milliseconds: with a limit of 30000, 30001 ms stops, but
        // exactly 30000 does not.
        if (this.host.limit != null && elapsed > this.host.limit) {
            this.host.activity.stopMediaTimer();
            this.host.activity.onAnswerTapped();
        }
    }
}
