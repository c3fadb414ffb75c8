/*
 * Posted after video synthesis succeeds: it clears submitting, hides loading and shows a message,
 * then opens the video screen to preview the output file.
 */
package com.zalbevia.student.activity;

class SynthesizeSuccessRunnable implements Runnable {
    final SynthesizeVideoRunnable owner;
    final String audioPath;

    SynthesizeSuccessRunnable(SynthesizeVideoRunnable owner, String audioPath) {
        this.owner = owner;
        this.audioPath = audioPath;
    }

    @Override
    public void run() {
        owner.activity.submitting = false;
        owner.activity.hideLoading();
        owner.activity.showMessage("配音视频合成完毕");
        // Student homework id 0 selects mode 1; any other id selects mode 2.
        int type = owner.activity.studentHomework.id == 0 ? 1 : 2;
        VideoActivity.startForHomework(owner.activity, audioPath, "预览", true, type, owner.activity.studentHomework);
    }
}
