/*
 * Toggles a question's prompt audio on or off when its title audio area is clicked, using the
 * selected state of the title audio image as the flag. Starting playback records the question and
 * type 1 on the shared adapter, so getView can restore the animation after a row is recycled. It
 * then plays the local copy of the audio URL and starts the button animation.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.R;
import com.zalbevia.student.response.vo.Question;

/** 题目音频播放 */
class AudioToggleListener implements View.OnClickListener {

    /** Question adapter */
    final SelectQuestionAdapter adapter;

    /** View holder */
    final SelectQuestionAdapter.ViewHolder holder;

    /** Question */
    final Question question;

    /** Constructor */
    AudioToggleListener(SelectQuestionAdapter parent, SelectQuestionAdapter.ViewHolder holder, Question question) {
        this.adapter = parent;
        this.holder = holder;
        this.question = question;
    }

    public void onClick(View v) {
        // 根据selected状态切换音频状态
        holder.titleAudioImage.setSelected(!holder.titleAudioImage.isSelected());
        // The selected state was just flipped, so true here means this click asked for playback to
        // start.
        if (holder.titleAudioImage.isSelected()) {
            adapter.playingQuestion = question;
            adapter.playingType = 1;
            adapter.audioPlayer.play(adapter.homeworkManager.getLocalPath(question.audioUrl));
            adapter.animationHelper.startAnimation(holder.titleAudioImage, R.drawable.ic_hwdesc_audio_btn, R.drawable.hw_desc_play);

        } else {
            // Stopping puts the static icon back in place of the animated drawable before the
            // shared player is stopped.
            holder.titleAudioImage.setImageResource(R.drawable.ic_hwdesc_audio_btn);
            adapter.audioPlayer.stop();
        }
    }

}
