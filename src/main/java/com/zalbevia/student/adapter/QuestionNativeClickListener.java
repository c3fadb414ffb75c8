/*
 * Posts the same QuestionTextClickEvent as the foreign-text listener. QuestionPagerAdapter
 * attaches this one to the container that holds a question's foreign text.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.EventBus;

class QuestionNativeClickListener implements View.OnClickListener {

    final QuestionPagerAdapter owner;

    QuestionNativeClickListener(QuestionPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        EventBus.getInstance().post(new Holders.QuestionTextClickEvent());
    }
}
