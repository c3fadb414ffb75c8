package com.zalbevia.student.activity;

import com.zalbevia.student.callback.Lifecycle;

/**
 * Lifecycle hooks for the check of the recorded file. Both ends refresh the title, background
 * and controls so they match the saved answer.
 */
class RecordCompleteListener implements Lifecycle {
    final RecordStopTask parent;

    RecordCompleteListener(RecordStopTask parent) {
        this.parent = parent;
    }

    @Override
    public void start() {
        // Only start() plays the recorded audio. stop() only refreshes the views.
        parent.parent.activity.playRecordedAudio();
        parent.parent.activity.updateBackground();
        parent.parent.activity.updateTitle();
        parent.parent.activity.updateControls();
    }

    @Override
    public void stop() {
        parent.parent.activity.updateTitle();
        parent.parent.activity.updateBackground();
        parent.parent.activity.updateControls();
    }
}
