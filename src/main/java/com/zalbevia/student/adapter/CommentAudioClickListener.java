/*
 * Plays or stops a teacher's voice comment for one question when its comment area is clicked,
 * flipping the selected state of the comment voice image to decide which. Starting playback marks
 * the question and type 3 on the adapter, so rows rebound later can resume the right animation.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.R;
import com.zalbevia.student.response.vo.Question;

/** 播放点评音频 */
class CommentAudioClickListener implements View.OnClickListener {

    /** Question adapter */
    final SelectQuestionAdapter adapter;

    /** View holder */
    final SelectQuestionAdapter.ViewHolder holder;

    /** Question */
    final Question question;

    /** 点评音频地址 */
    final String commentUrl;

    /** Constructor */
    CommentAudioClickListener(SelectQuestionAdapter parent, SelectQuestionAdapter.ViewHolder holder, Question question, String url) {
        this.adapter = parent;
        this.holder = holder;
        this.question = question;
        // commentUrl arrives from bindComment already resolved to a local path through
        // getLocalPath, and is passed to the player unchanged.
        this.commentUrl = url;
    }

    public void onClick(View v) {
        // 根据selected状态切换音频状态
        holder.commentVoiceImage.setSelected(!holder.commentVoiceImage.isSelected());
        if (holder.commentVoiceImage.isSelected()) {
            adapter.playingQuestion = question;
            adapter.playingType = 3;
            adapter.audioPlayer.play(commentUrl);
            adapter.animationHelper.startAnimation(holder.commentVoiceImage, R.drawable.ic_audio_bluebtn, R.drawable.btn_blue_play_anim);

        } else {
            adapter.audioPlayer.stop();
        }
    }

}
