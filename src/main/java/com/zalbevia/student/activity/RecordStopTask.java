package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.R;

/**
 * Runs 200 ms after the stop tap. It restores the normal layout, swaps the record control for
 * re-record, and then checks the recorded file of the current question.
 */
class RecordStopTask implements Runnable {
    /**
     * The task reaches the activity through the listener that posted it.
     */
    final ClickReadRecordClickListener parent;

    RecordStopTask(ClickReadRecordClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        //更改按钮文字提示
        parent.activity.recordText.setText("开始录音");

        // These steps undo what RecordStartCallback changed: the background, the prev/next buttons
        // and the mask.
        parent.activity.bottomLayout.setBackgroundColor(parent.activity.getApplication().getResources().getColor(R.color.white));
        parent.activity.prevButton.setVisibility(View.VISIBLE);
        parent.activity.nextButton.setVisibility(View.VISIBLE);

        parent.activity.maskView.setVisibility(View.GONE);
        // After this step the record control stays hidden and only rerecordContainer is offered.
        parent.activity.recordContainer.setVisibility(View.GONE);
        parent.activity.rerecordContainer.setVisibility(View.VISIBLE);
        //停止动画效果
        parent.activity.recordImage.setImageResource(R.drawable.ic_micro);
        // This stops every animation the manager runs, not only the record animation.
        parent.activity.animationManager.stopAllAnimations();
        // Completion is reported through RecordCompleteListener, which refreshes the page state.
        parent.activity.verifyRecordFile(parent.activity.homeworkManager.getCurrentQuestion(), new RecordCompleteListener(this));
    }
}
