/*
 * Retake button handler. It flips the record button's selected state, relabels it "重录" and shows
 * the play and right-hand buttons again.
 */
package com.zalbevia.student.activity;

import android.view.View;

class RecordVideoRetakeClickListener implements View.OnClickListener {

    final RecordVideoActivity activity;

    RecordVideoRetakeClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playBtn.setVisibility(View.VISIBLE);
        activity.recordBtn.setSelected(!activity.recordBtn.isSelected());
        activity.recordBtn.setText("重录");
        activity.rightTextBtn.setVisibility(View.VISIBLE);
    }
}
