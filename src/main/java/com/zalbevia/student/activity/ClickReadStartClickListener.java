/*
 * Start button handler for click-read. It moves the pending mode into the homework's current mode.
 * Then it either goes to the homework or restarts the click-read screen with that homework.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ClickReadStartClickListener implements View.OnClickListener {

    final ClickReadActivity activity;

    ClickReadStartClickListener(ClickReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while an auto-advance is pending.
        if (activity.waitingAutoNext) {
            return;
        }

        activity.audioFileManager.stop();
        // The activity's pending mode becomes the homework's current mode, and the homework's
        // pending mode is cleared.
        activity.homework.curTypeAndMode = activity.gotoModeTypeAndMode;
        activity.homework.gotoModeTypeAndMode = null;

        // With auto evaluation on, the homework screen opens instead of another click-read screen.
        if (activity.homework.enableAutoEvaluation) {
            activity.goToHomework();
            return;
        }

        ClickReadActivity.start(
                v.getContext(),
                activity.homework
        );

    }

}
