/*
 * Click listener that shows the loading indicator and then calls downloadBookWithHomework on the
 * book detail activity.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final BookDetailActivity owner;

    ReloadClickListener(BookDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showLoading();
        owner.downloadBookWithHomework();
    }
}
