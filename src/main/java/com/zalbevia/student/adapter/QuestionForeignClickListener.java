/*
 * Posts a QuestionTextClickEvent on the shared EventBus when a question's foreign text is tapped.
 * QuestionPagerAdapter attaches it to that text view.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.EventBus;

class QuestionForeignClickListener implements View.OnClickListener {

    final QuestionPagerAdapter owner;

    QuestionForeignClickListener(QuestionPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        EventBus.getInstance().post(new Holders.QuestionTextClickEvent());
    }
}
