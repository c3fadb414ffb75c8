/*
 * On click, stops the media timer and then calls onAnswerTapped, the same pair
 * DubTimerTickRunnable runs once the time limit is passed.
 */
package com.zalbevia.student.activity;

import android.view.View;

class DubStopClickListener implements View.OnClickListener {
    final HwDubActivity activity;

    DubStopClickListener(final HwDubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.stopMediaTimer();
        this.activity.onAnswerTapped();
    }
}
