/*
 * Moves the click-read screen to the next question on click. If the step crosses into another
 * topic, the fragment rebuilds for it. Otherwise the controls and selection are refreshed and the
 * audio is played or stopped.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.response.vo.Topic;

class ClickReadNextClickListener implements View.OnClickListener {

    final ClickReadActivity activity;

    ClickReadNextClickListener(ClickReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Manual stepping is ignored while auto play is running.
        if (activity.waitingAutoNext) {
            return;
        }

        // nothing follows the last item of the last topic
        if (activity.homeworkManager.isLastTopic()) {
            if (activity.homeworkManager.isLastQuestion()) {
                return;
            }
        }

        // The topic is captured before moving. Comparing it by identity afterwards tells a step
        // within a topic from one into the next topic.
        Topic oldTopic = activity.homeworkManager.getCurrentTopic();
        activity.homeworkManager.nextQuestion();

        if (activity.homeworkManager.getCurrentTopic() != oldTopic) {
            activity.fragment.onTopicChanged();
        } else {
            activity.updateControls();
            activity.fragment.updateSelection(true);

            // Type 2 always plays. Otherwise audio plays when the homework has no hwConfig or its
            // play value is 1, and is stopped for any other value.
            if (activity.type == 2) {
                activity.playCurrentAudio();
            } else if (activity.homeworkManager.getHomework().hwConfig == null || activity.homework.hwConfig.play == 1) {
                activity.playCurrentAudio();
            } else {
                activity.audioFileManager.stop();
            }
        }

    }

}
