/*
 * Runs after the short click delay and requests recording permission, passing the result to
 * RecordStartCallback.
 */
package com.zalbevia.student.activity;

class RecordStartDelayTask implements Runnable {
    final ClickReadRecordClickListener parent;

    RecordStartDelayTask(ClickReadRecordClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.requestPermissions(new RecordStartCallback(this));
    }
}
