/*
 * Moves the click-read screen back one question on click. If that lands in the previous topic, the
 * activity is marked ready and the fragment rebuilds for that topic. Otherwise the controls,
 * selection and audio are updated in place.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.response.vo.Topic;

class ClickReadPrevClickListener implements View.OnClickListener {
    final ClickReadActivity activity;

    ClickReadPrevClickListener(ClickReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Like the next button, this does nothing while auto play is on.
        if (activity.waitingAutoNext) {
            return;
        }

        // There is nothing before the first question of the first topic, so the click is dropped.
        if (activity.homeworkManager.isFirstQuestion() && activity.homeworkManager.isFirstTopic()) {
            return;
        }

        Topic previousTopic = activity.homeworkManager.getCurrentTopic();
        activity.homeworkManager.previousQuestion();

        //上一题属于前一个topic
        if (activity.homeworkManager.getCurrentTopic() != previousTopic) {
            activity.ready = true;
            activity.fragment.onTopicChanged();
        } else {
            activity.updateControls();
            activity.fragment.updateSelection(true);
            // Audio follows the same rule as the next button: type 2, a missing hwConfig, or a
            // play value of 1 plays; any other value stops playback.
            if (activity.type == 2 || activity.homework.hwConfig == null || activity.homework.hwConfig.play == 1) {
                activity.playCurrentAudio();
            } else {
                activity.audioFileManager.stop();
            }
        }
    }
}
