/*
 * Ends the current recording when the floating stop button over the mask is clicked. It calls the
 * adapter's stopRecording with the question that the RecordClickListener captured.
 */
package com.zalbevia.student.adapter;

import android.view.View;

// 结束录音
class RecordCloseListener implements View.OnClickListener {

    /** Click listener */
    final RecordClickListener clickListener;

    /** Constructor */
    RecordCloseListener(RecordClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        clickListener.adapter.stopRecording(clickListener.question);
    }

}
