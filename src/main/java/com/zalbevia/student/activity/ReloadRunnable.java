/*
 * Runnable that calls loadQuestion on the content screen, so the reload can be scheduled.
 */
package com.zalbevia.student.activity;

class ReloadRunnable implements Runnable {
    final HwContentActivity activity;

    ReloadRunnable(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadQuestion();
    }
}
