/*
 * Runs after the record button's permission request. When permissions are granted, a tap toggles
 * recording: it starts capture and hides the playback and navigation controls, or it stops
 * capture. When permissions are denied, it asks the user to enable camera and audio access in
 * settings.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.util.DensityUtil;
import com.zalbevia.util.PermissionHelper;

class RecordVideoPermissionCallback implements PermissionHelper.RecordListener {

    final RecordVideoRecordClickListener parent;

    RecordVideoPermissionCallback(RecordVideoRecordClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onGranted(int requestCode) {
        // has permission
        if (!DensityUtil.isFastClick()) {
            // The button's selected state is flipped first, and the new value decides the action:
            // selected means start recording, not selected means stop.
            parent.activity.recordBtn.setSelected(!parent.activity.recordBtn.isSelected());
            if (parent.activity.recordBtn.isSelected()) {
                // If the start fails the controls stay as they were and the button is deselected.
                boolean startSuccess = parent.activity.startRecording();
                if (startSuccess) {
                    parent.activity.cancelText.setVisibility(View.GONE);
                    parent.activity.rightTextBtn.setVisibility(View.GONE);
                    // The duration label is reset to 00:00 before the timer ticks, so a new take
                    // starts counting from zero.
                    parent.activity.durationText.setText("00:00");
                    parent.activity.playBtn.setVisibility(View.GONE);
                    parent.activity.recordBtn.setText("");
                    // The thumbnail of any previous take is cleared and hidden while recording.
                    parent.activity.videoThumbView.setImageBitmap(null);
                    parent.activity.videoThumbView.setVisibility(View.GONE);

                } else {
                    // Undoing the flip keeps the button's state matched to the fact that no
                    // recording is running.
                    parent.activity.recordBtn.setSelected(false);
                }
            } else {
                parent.activity.stopRecording();
            }
        }
    }

    @Override
    public void onDenied(int requestCode) {

        parent.activity.showToast("请在设置中打开应用的录像和录音权限");
    }
}
