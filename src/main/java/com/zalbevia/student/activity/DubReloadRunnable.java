/*
 * Runnable that calls HwDubActivity.loadQuestion when run, so a reload can be posted or scheduled
 * instead of called directly.
 */
package com.zalbevia.student.activity;

class DubReloadRunnable implements Runnable {
    final HwDubActivity activity;

    DubReloadRunnable(final HwDubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadQuestion();
    }
}
