/*
 * Click listener that shows the loading indicator and then calls downloadBook on the book detail
 * activity.
 */
package com.zalbevia.student.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final BookDetailActivity owner;

    RefreshClickListener(BookDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showLoading();
        owner.downloadBook();
    }
}
