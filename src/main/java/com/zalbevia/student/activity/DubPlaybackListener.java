/*
 * Lifecycle callback for the dubbing screen; start and stop both hide the recording mask and
 * refresh the answer state and preview button.
 */
package com.zalbevia.student.activity;

import com.zalbevia.student.callback.Lifecycle;

class DubPlaybackListener implements Lifecycle {
    final HwDubActivity activity;

    DubPlaybackListener(final HwDubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void start() {
        this.activity.hideRecordingMask();
        this.activity.updateAnswerState();
        this.activity.updatePreviewButton();
        // Only start plays the recording back, and it does so after the mask and buttons have been
        // updated.
        this.activity.playRecording();
    }

    @Override
    public void stop() {
        this.activity.hideRecordingMask();
        this.activity.updatePreviewButton();
        this.activity.updateAnswerState();
    }
}
