/*
 * Background work that synthesizes a video from the first topic's downloaded media into the MP4
 * path of that topic's first question. The result goes back to the handler's thread as a success
 * or failure runnable.
 */
package com.zalbevia.student.activity;

import android.os.Handler;

import com.zalbevia.student.exception.StudentRuntimeException;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.Topic;

class SynthesizeVideoRunnable implements Runnable {
    final HwContentActivity activity;
    final Handler handler;

    SynthesizeVideoRunnable(HwContentActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Topic topic = activity.homework.topics.get(0);
            Question q = topic.questions.get(0);
            String audioInputPath = activity.homeworkManager.getLocalPath(topic.mediaUrl);
            String audioOutputPath = activity.homeworkManager.getMp4Path(topic, q);
            activity.audioFileManager.synthesizeVideo(audioInputPath, audioOutputPath, topic);
            handler.post(new SynthesizeSuccessRunnable(this, audioOutputPath));
        } catch (StudentRuntimeException e) {
            handler.post(new SynthesizeFailedRunnable(this, e));
        }
    }
}
