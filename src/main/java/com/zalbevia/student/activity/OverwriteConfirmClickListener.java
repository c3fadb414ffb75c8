/*
 * Click handler for the update dialog shown by HwDetailCallback. It restarts the homework download
 * with the new checksum and homework taken from the server response.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.response.HwDetailResponse;

/**
 * Re-downloads using the lesson and topic of the enclosing callback.
 */
class OverwriteConfirmClickListener implements View.OnClickListener {
    final HwDetailCallback owner;
    final HwDetailResponse response;

    OverwriteConfirmClickListener(HwDetailCallback owner, HwDetailResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        owner.owner.downloadHomework(owner.lessonId, owner.topicId, response.hwChecksum, response.homework);
    }
}
