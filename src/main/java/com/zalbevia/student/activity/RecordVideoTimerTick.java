package com.zalbevia.student.activity;

/**
 * Posted by RecordVideoTimerTask. Each run calls the activity's updateDuration once on the
 * handler's thread.
 */
class RecordVideoTimerTick implements Runnable {

    final RecordVideoTimerTask parent;

    RecordVideoTimerTick(RecordVideoTimerTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {

        parent.activity.updateDuration();
    }
}
