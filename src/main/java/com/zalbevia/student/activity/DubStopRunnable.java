package com.zalbevia.student.activity;

class DubStopRunnable implements Runnable {
    final HwDubActivity activity;

    DubStopRunnable(final HwDubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posted as a Runnable so the adapter marks the question playing on whichever thread runs it.
        this.activity.questionAdapter.playAudio();
    }
}
