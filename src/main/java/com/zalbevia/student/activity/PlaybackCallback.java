/*
 * Lifecycle hooks for answer playback on the content screen: start halts recording, marks the
 * question answered and refreshes the header, and stop resets the record controls.
 */
package com.zalbevia.student.activity;

import com.zalbevia.student.callback.Lifecycle;

class PlaybackCallback implements Lifecycle {
    final HwContentActivity activity;

    PlaybackCallback(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void start() {
        activity.audioFileManager.stopRecording();
        activity.showAnsweredState(true);
        activity.updateHeader();
    }

    @Override
    public void stop() {
        activity.resetRecordUi();
    }
}
