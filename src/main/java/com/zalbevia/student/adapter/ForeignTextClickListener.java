/*
 * Turns a tap on a question's foreign-text row into a new ForeignTextClickHolder posted on the
 * app's EventBus singleton. The event carries no data about which question was tapped.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.EventBus;

class ForeignTextClickListener implements View.OnClickListener {

    private final DubQuestionPagerAdapter owner;

    ForeignTextClickListener(DubQuestionPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        EventBus.getInstance().post(new Holders.ForeignTextClickHolder());
    }
}
