/*
 * Toggles playback of one topic content's audio from its image button, using the button's selected
 * state as the play flag.
 */
package com.zalbevia.student.activity;

import android.view.View;
import android.widget.ImageView;

import com.zalbevia.student.R;
import com.zalbevia.student.response.vo.TopicContent;

class TopicAudioClickListener implements View.OnClickListener {
    final HwSelectActivity activity;
    final TopicContent content;
    /**
     * The button given at construction is the one toggled; the clicked view passed to onClick is
     * not used.
     */
    final ImageView view;

    TopicAudioClickListener(final HwSelectActivity activity, final ImageView view, final TopicContent content) {
        this.activity = activity;
        this.view = view;
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        // Selection is flipped and then read: newly selected plays the local file and starts the
        // animation, deselected restores the static icon and stops playback.
        this.view.setSelected(!this.view.isSelected());
        if (this.view.isSelected()) {
            this.activity.audioFileManager.play(this.activity.homeworkManager.getLocalPath(this.content.audioUrl));
            this.activity.animationManager.startAnimation(this.view, R.drawable.ic_audio_bluebtn, R.drawable.btn_blue_play_anim);
            return;
        }
        this.view.setImageResource(R.drawable.ic_audio_bluebtn);
        this.activity.audioFileManager.stop();
    }
}
