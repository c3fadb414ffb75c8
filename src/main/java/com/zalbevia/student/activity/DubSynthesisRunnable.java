/*
 * Mixes the dubbed audio into the homework video on whatever thread runs it, then posts
 * SynthesisSuccessRunnable with the output path, or SynthesisErrorRunnable with the exception, to
 * the handler.
 */
package com.zalbevia.student.activity;

import android.os.Handler;

import com.zalbevia.student.exception.StudentRuntimeException;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.Topic;

class DubSynthesisRunnable implements Runnable {
    final HwDubActivity activity;
    final Handler handler;

    DubSynthesisRunnable(final HwDubActivity activity, final Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // Only the first topic and its first question are used; an empty list throws
            // IndexOutOfBoundsException, which the catch below does not handle.
            Topic topic = this.activity.homework.topics.get(0);
            Question question = topic.questions.get(0);
            String mp4Path = this.activity.homeworkManager.getLocalPath(topic.mediaUrl);
            String audioPath = this.activity.homeworkManager.getMp4Path(topic, question);
            // mixAudio gets the local video path, the getMp4Path value and the topic; that same
            // getMp4Path value is what the success runnable gets as audioPath.
            this.activity.audioFileManager.mixAudio(mp4Path, audioPath, topic);
            this.handler.post(new SynthesisSuccessRunnable(this, audioPath));
        } catch (StudentRuntimeException e) {
            this.handler.post(new SynthesisErrorRunnable(this, e));
        }
    }
}
