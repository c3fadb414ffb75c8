package com.zalbevia.student.activity;

/**
 * The delayed step posted by HwContentRecordClickListener, which runs after the old recording of
 * the current question is deleted.
 */
class HwContentRecordRunnable implements Runnable {
    final HwContentRecordClickListener owner;

    HwContentRecordRunnable(HwContentRecordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Prepares recording after the delay. The outcome comes back through HwContentRecordCallback.
        owner.activity.requestPermissions(new HwContentRecordCallback(this));
    }
}
