/*
 * Moves the horizontal reader back one page on click, but only when auto play is off.
 */
package com.zalbevia.student.activity;

import android.view.View;

class HorizontalReadPrevClickListener implements View.OnClickListener {

    final HorizontalReadActivity activity;

    HorizontalReadPrevClickListener(HorizontalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.autoPlaying) {
            // At the first page it only marks the button selected.
            if (!activity.homeworkManager.isFirstQuestion()) {
                activity.prevButton.setSelected(false);
                // The old page's audio stops before the move. The new page's audio then plays and
                // the view is redrawn.
                activity.audioFileManager.stop();
                activity.homeworkManager.previousQuestion();
                activity.playAudio();
                activity.refresh();
            } else {
                activity.prevButton.setSelected(true);
            }
        }
    }

}
