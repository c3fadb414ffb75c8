package com.zalbevia.student.activity;

import com.zalbevia.util.PermissionHelper.RecordListener;

class ToggleCallback implements RecordListener {
    final ToggleLoadRunnable owner;

    ToggleCallback(ToggleLoadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onToggleOff(int flag) {
        // On toggle off, the button is deselected so its state matches the recorder.
        owner.owner.activity.recordButton.setSelected(false);
    }

    @Override
    public void onToggleOn(int flag) {
        // Evaluation starts only after toggle on is reported.
        owner.owner.activity.recordButton.setSelected(true);
        owner.owner.activity.evaluateAnswer();
    }
}
