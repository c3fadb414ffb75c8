/*
 * Toggles playback of one question option's audio on each tap, using the play image's selected
 * state as the playing flag. It reaches the audio, homework and animation managers through the
 * adapter that created it.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.R;
import com.zalbevia.student.response.vo.QuestionSelection;

class AudioClickListener implements View.OnClickListener {
    final QuestionOptionAdapter adapter;
    final QuestionOptionAdapter.QuestionOptionViewHolder holder;
    final QuestionSelection selection;

    AudioClickListener(QuestionOptionAdapter adapter, QuestionOptionAdapter.QuestionOptionViewHolder holder, QuestionSelection selection) {
        this.adapter = adapter;
        this.holder = holder;
        this.selection = selection;
    }

    @Override
    public void onClick(View v) {
        holder.audioPlayImage.setSelected(!holder.audioPlayImage.isSelected());
        // Selected means start: the option's audioUrl is mapped to a local file path before
        // playing, and the image animates from the blue button to the play animation.
        if(holder.audioPlayImage.isSelected()){
            adapter.audioManager.play(adapter.homeworkManager.getLocalPath(selection.audioUrl));
            adapter.animationManager.startAnimation(holder.audioPlayImage,
                    R.drawable.ic_audio_bluebtn, R.drawable.btn_blue_play_anim);
        }else{
            holder.audioPlayImage.setImageResource(R.drawable.ic_audio_bluebtn);
            adapter.audioManager.stop();
        }
    }


}
