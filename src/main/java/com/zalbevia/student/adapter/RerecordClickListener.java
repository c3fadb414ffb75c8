/*
 * Discards a recorded answer when the re-record text is clicked. It stops playback and asks the
 * activity to delete the question's recording file. It then returns the row to the record prompt
 * and refreshes the activity header.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.R;
import com.zalbevia.student.response.vo.Question;

/** 重新录音 */
class RerecordClickListener implements View.OnClickListener {

    /** Question adapter */
    final SelectQuestionAdapter adapter;

    /** View holder */
    final SelectQuestionAdapter.ViewHolder holder;

    /** Question */
    final Question question;

    /** Constructor */
    RerecordClickListener(SelectQuestionAdapter parent, SelectQuestionAdapter.ViewHolder holder, Question question) {
        this.adapter = parent;
        this.holder = holder;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        // The tip text changes from the blue set by showRecordPlayback back to black_b, before
        // showRecordPrompt rewrites its wording.
        holder.recordTipText.setTextColor(adapter.activity.getResources().getColor(R.color.black_b));

        // 先停止播放
        adapter.audioPlayer.stop();
        adapter.activity.deleteRecordFile(question);
        adapter.showRecordPrompt(question);
        adapter.activity.updateHeader();
    }

}
