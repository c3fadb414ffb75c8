/*
 * Runs on the handler's thread after mixing succeeds, clearing isSynthesizing and loading and
 * opening the mixed file in VideoActivity as a homework preview.
 */
package com.zalbevia.student.activity;

class SynthesisSuccessRunnable implements Runnable {
    final DubSynthesisRunnable host;
    final String audioPath;

    SynthesisSuccessRunnable(final DubSynthesisRunnable host, final String audioPath) {
        this.host = host;
        this.audioPath = audioPath;
    }

    @Override
    public void run() {
        this.host.activity.isSynthesizing = false;
        this.host.activity.dismissLoading();
        this.host.activity.showToast("配音视频合成完毕");
        // isUseTime is 1 when the student homework id is 0 and 2 for any other id.
        Integer isUseTime = 2;
        if (this.host.activity.studentHomework.id == 0) {
            isUseTime = 1;
        }
        VideoActivity.startForHomework(this.host.activity, this.audioPath, "预览", true, isUseTime, this.host.activity.studentHomework);
    }
}
