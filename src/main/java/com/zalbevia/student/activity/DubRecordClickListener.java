/*
 * Starts dubbing on click. Playing audio and video are paused first, then permissions are
 * requested, and the granted callback begins recording.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.util.DensityUtil;

class DubRecordClickListener implements View.OnClickListener {
    final HwDubActivity activity;

    DubRecordClickListener(final HwDubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Taps that come too fast one after another are dropped, so a burst of taps makes a single
        // permission request.
        if (!DensityUtil.isFastClick()) {
            this.activity.audioFileManager.stop();
            this.activity.videoView.pause();
            this.activity.requestPermissions(new DubRecordPermissionCallback(this));
        }
    }
}
