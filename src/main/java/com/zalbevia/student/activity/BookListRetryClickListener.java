/*
 * Retry action for the no-network screen: it shows the loading view and reloads the book list from
 * the start.
 */
package com.zalbevia.student.activity;

import android.view.View;

class BookListRetryClickListener implements View.OnClickListener {

    final BookListCallback callback;

    BookListRetryClickListener(BookListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // It reaches the activity through the failed callback it was created by.
        callback.activity.showLoadingView(callback.activity.loadingView);
        callback.activity.refreshData();
    }

}
