/*
 * Toggles playback of the student's own recording for a question, using the play image's selected
 * state as the flag. Starting marks the question with type 2 on the adapter and hands off to
 * playAudio, which resolves the recording path. Stopping restores the static blue icon and stops
 * the shared player.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.R;
import com.zalbevia.student.response.vo.Question;

/** 回放录音的声音 */
class RecordPlayClickListener implements View.OnClickListener {

    /** Question adapter */
    final SelectQuestionAdapter adapter;

    /** View holder */
    final SelectQuestionAdapter.ViewHolder holder;

    /** Question */
    final Question question;

    /** Constructor */
    RecordPlayClickListener(SelectQuestionAdapter parent, SelectQuestionAdapter.ViewHolder holder, Question question) {
        this.adapter = parent;
        this.holder = holder;
        this.question = question;
    }

    @Override
    public void onClick(View v) {

        // 根据播放状态，判断是播放还是停止播放音频
        if (!holder.playImage.isSelected()) {
            holder.playImage.setSelected(true);

            adapter.playingQuestion = question;
            adapter.playingType = 2;// 录音播放

            adapter.playAudio(holder.playImage, question);
        } else {
            holder.playImage.setSelected(false);
            holder.playImage.setImageResource(R.drawable.ic_audio_bluebtn);
            adapter.audioPlayer.stop();
        }

    }

}
