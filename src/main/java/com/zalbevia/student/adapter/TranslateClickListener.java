package com.zalbevia.student.adapter;

import android.view.View;

/**
 * Each tap flips whether the translation is shown and restyles the current question's page.
 */
class TranslateClickListener implements View.OnClickListener {

    private final DubQuestionPagerAdapter owner;

    TranslateClickListener(DubQuestionPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The flag lives on the pager adapter, so all of its pages share one translate setting.
        owner.translateEnabled = !owner.translateEnabled;
        owner.updateTranslateButton();
    }
}
