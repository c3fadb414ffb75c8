/*
 * Click handler that stops playback and copies the activity's goto mode into the homework's
 * current mode. It then clears the homework's own goto mode and opens the homework content screen.
 */
package com.zalbevia.student.activity;

import android.view.View;

class SongHomeworkClickListener implements View.OnClickListener {

    final SongActivity activity;

    SongHomeworkClickListener(SongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.stopPlayback();
        activity.homework.curTypeAndMode = activity.gotoModeTypeAndMode;
        activity.homework.gotoModeTypeAndMode = null;
        HwContentActivity.start(v.getContext(), activity.homework);
    }

}
