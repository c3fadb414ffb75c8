package com.zalbevia.student.activity;

import com.zalbevia.util.PermissionHelper.RecordListener;

class HwContentRecordCallback implements RecordListener {
    /**
     * The activity is reached through owner.owner, so both links must be non-null when the
     * permission answer arrives.
     */
    final HwContentRecordRunnable owner;

    HwContentRecordCallback(HwContentRecordRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onDenied(int flag) {
        // On denial, the button is deselected so its state matches the recorder.
        owner.owner.activity.recordButton.setSelected(false);
    }

    @Override
    public void onGranted(int flag) {
        // Evaluation starts only after the permission is granted.
        owner.owner.activity.recordButton.setSelected(true);
        owner.owner.activity.evaluateAnswer();
    }
}
