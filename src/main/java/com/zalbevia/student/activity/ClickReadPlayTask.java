/*
 * Runnable that moves click-read playback to the next question once the current audio is done.
 */
package com.zalbevia.student.activity;

import com.zalbevia.student.response.vo.Topic;

class ClickReadPlayTask implements Runnable {

    final ClickReadActivity activity;

    ClickReadPlayTask(ClickReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The audio is stopped even when playback is stopped, so nothing keeps sounding.
        activity.audioFileManager.stop();
        if (!activity.stopped) {
            Topic oldTopic = activity.homeworkManager.getCurrentTopic();
            activity.homeworkManager.nextQuestion();
            // The fragment is told only when nextQuestion moved into a different topic, checked by
            // reference.
            if (activity.homeworkManager.getCurrentTopic() != oldTopic) {
                activity.fragment.onTopicChanged();
            }

            // A question with no audio URL does not play; tryAdvance runs instead, so playback
            // keeps moving.
            if (activity.homeworkManager.getCurrentQuestion() != null && activity.homeworkManager.getCurrentQuestion().audioUrl != null) {
                activity.playCurrentAudio();
            } else {
                activity.tryAdvance();
            }
        }
    }

}
