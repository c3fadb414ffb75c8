/*
 * Toggles audio playback for one pager page when its foreign text is tapped. The text view's
 * selected state records whether this page is playing. The listener updates the adapter's shared
 * audioPlaying flag and then rebinds the text so its colours match.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.activity.HwContentActivity;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.EventBus;
import com.zalbevia.student.response.vo.Question;

class HwQuestionClickListener implements View.OnClickListener {
    final HwContentPagerAdapter pager;
    final HwContentPagerAdapter.HwContentViewHolder holder;
    final Question question;

    HwQuestionClickListener(HwContentPagerAdapter pager,HwContentPagerAdapter.HwContentViewHolder holder,Question question){
        this.pager = pager;
        this.holder = holder;
        this.question = question;
    }

    @Override
    public void onClick(View view) {
        // For homework type 4, each tap posts a ForeignTextClickHolder event before the toggle,
        // and local audio is never played or stopped here.
        if (pager.homeworkManager.getHomework().type == 4) {
            EventBus.getInstance().post(new Holders.ForeignTextClickHolder());
        }
        // Flipping the selected state first means the branch below reads the new state; a first
        // tap selects and starts playback.
        holder.foreignText.setSelected(!holder.foreignText.isSelected());
        if (holder.foreignText.isSelected()) {
            ((HwContentActivity)pager.context).recordState = 1;
            // play
            if (pager.homeworkManager.getHomework().type != 4) {
                // Plays the locally saved file for the question's audio URL, resolved through the
                // homework manager.
                pager.audioPlayer.play(pager.homeworkManager.getLocalPath(question.audioUrl));
            }
            pager.audioPlaying = true;
        } else {
            // stop
            if (pager.homeworkManager.getHomework().type != 4) {
                pager.audioPlayer.stop();
            }
            pager.audioPlaying = false;
        }
        // Must run after audioPlaying is updated, because bindForeignText chooses colours from
        // that flag.
        pager.bindForeignText(holder.foreignText,question);
    }
}
