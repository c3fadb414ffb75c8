/*
 * Handles the recording permission result. If permission is granted and the current question
 * allows recording, it puts the screen into recording mode. Otherwise it clears recordContainer's
 * selection, undoing the toggle made by ClickReadRecordClickListener.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.util.PermissionHelper.RecordListener;
import com.zalbevia.student.R;

class RecordStartCallback implements RecordListener {
    final RecordStartDelayTask parent;

    RecordStartCallback(RecordStartDelayTask parent) {
        this.parent = parent;
    }

    @Override
    public void onGranted(int volume) {
        // The permission grant alone is not enough, because checkRecordPermission also decides
        // based on the current question.
        if (parent.parent.activity.checkRecordPermission(parent.parent.activity.homeworkManager.getCurrentQuestion())) {
            parent.parent.activity.recordText.setText("结束录音");

            // A null view is passed to startTimer.
            parent.parent.activity.startTimer(null);

            //录音中蒙版
            parent.parent.activity.maskView.setVisibility(View.VISIBLE);
            // Moves the mask to the top of its siblings' drawing order so it covers them.
            parent.parent.activity.maskView.bringToFront();

            parent.parent.activity.bottomLayout.setBackgroundColor(parent.parent.activity.getApplication().getResources().getColor(R.color.black_e));
            //隐藏上一题、下一题按钮
            parent.parent.activity.prevButton.setVisibility(View.GONE);
            parent.parent.activity.nextButton.setVisibility(View.GONE);
            //启动动画效果
            parent.parent.activity.animationManager.startAnimation(parent.parent.activity.recordImage, R.drawable.ic_micro, R.drawable.rec_mic);
        } else {
            parent.parent.activity.recordContainer.setSelected(false);
        }
    }

    @Override
    public void onDenied(int volume) {
        // On denial the container is unselected, so the next click tries to start recording again.
        parent.parent.activity.recordContainer.setSelected(false);
    }
}
