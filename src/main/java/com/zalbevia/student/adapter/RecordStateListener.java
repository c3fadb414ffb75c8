/*
 * Handles the result of the activity's request for recording permission. When access is granted
 * and the activity's checkRecordPermission accepts the question, it shows and raises the mask and
 * starts the activity's timer on the row's tip text. It also swaps the record button for the stop
 * area and starts the microphone animation. A denial does nothing.
 */
package com.zalbevia.student.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.zalbevia.util.PermissionHelper.RecordListener;
import com.zalbevia.student.R;

/** 录音状态变化 */
class RecordStateListener implements RecordListener {

    /** Click listener */
    final RecordClickListener clickListener;

    /** Constructor */
    RecordStateListener(RecordClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onGranted(int status) {
        if (clickListener.adapter.activity.checkRecordPermission(clickListener.question)) {
            clickListener.adapter.activity.maskView.setVisibility(View.VISIBLE);
            clickListener.adapter.activity.maskView.bringToFront();

            clickListener.adapter.activity.startTimer(clickListener.holder.recordTipText);

            clickListener.holder.recordButton.setVisibility(View.GONE);
            clickListener.holder.stopRecordContainer.setVisibility(View.VISIBLE);
            // Setting rec_mic first is what getDrawable returns next; the cast to
            // AnimationDrawable throws if that resource is not an animation.
            clickListener.adapter.activity.maskStopRecordImage.setImageResource(R.drawable.rec_mic);
            // Kept on the adapter so stopRecording can stop the mic animation.
            clickListener.adapter.recordingAnimation = (AnimationDrawable) clickListener.adapter.activity.maskStopRecordImage.getDrawable();
            clickListener.adapter.recordingAnimation.start();
        }
    }

    @Override
    public void onDenied(int status) {
    }

}
