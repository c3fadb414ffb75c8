/*
 * Toggles recording on the click-read screen. It stops any playback, schedules a start or stop on
 * a Handler, and flips the container's selected state, which tracks whether recording is on.
 */
package com.zalbevia.student.activity;

import android.os.Handler;
import android.view.View;

import com.zalbevia.util.DensityUtil;

class ClickReadRecordClickListener implements View.OnClickListener {
    final ClickReadActivity activity;

    ClickReadRecordClickListener(ClickReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (DensityUtil.isFastClick())
            return;
        activity.audioFileManager.stop();
        if (!activity.recordContainer.isSelected()) {
            //开始录音
            new Handler().postDelayed(new RecordStartDelayTask(this), 50L);
        } else {
            //结束录音
            new Handler().postDelayed(new RecordStopTask(this), 200L);
        }
        // The flip happens at once, before the delayed task runs, and a later permission denial
        // can reset it.
        activity.recordContainer.setSelected(!activity.recordContainer.isSelected());
    }
}
