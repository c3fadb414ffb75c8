/*
 * Starts the playback service with the current topic's foreign title attached under the
 * "SONGTITLE" extra.
 */
package com.zalbevia.student.activity;

import android.content.Intent;

import com.zalbevia.student.service.PlaybackService;

class SongPlaybackStartRunnable implements Runnable {

    final SongActivity activity;

    SongPlaybackStartRunnable(SongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, PlaybackService.class);
        // getCurrentTopic must return a topic here, since its foreignTitle is read without a null
        // check.
        intent.putExtra("SONGTITLE", activity.homeworkManager.getCurrentTopic().foreignTitle);
        activity.startService(intent);
    }

}
