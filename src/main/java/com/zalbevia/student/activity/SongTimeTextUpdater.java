package com.zalbevia.student.activity;

import com.zalbevia.util.TimeFormatter;

/**
 * Shows the tracked position as time text on the text handler.
 */
class SongTimeTextUpdater implements Runnable {

    final SongProgressTask task;

    SongTimeTextUpdater(SongProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.curTimeText.setText(TimeFormatter.formatTime(task.activity.position));
    }
}
