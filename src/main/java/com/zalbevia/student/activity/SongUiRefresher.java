package com.zalbevia.student.activity;

/**
 * Runs syncLyrics on the refresh handler's thread.
 */
class SongUiRefresher implements Runnable {

    final SongProgressTask task;

    SongUiRefresher(SongProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.syncLyrics();
    }
}
