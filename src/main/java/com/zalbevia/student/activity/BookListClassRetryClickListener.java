/*
 * Retries a failed book-list reload: the activity's loading view is shown again, then the activity
 * is asked to reload its data.
 */
package com.zalbevia.student.activity;

import android.view.View;

class BookListClassRetryClickListener implements View.OnClickListener {

    final BookListClassCallback callback;

    BookListClassRetryClickListener(BookListClassCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.showLoadingView(callback.activity.loadingView);
        callback.activity.refreshData();
    }

}
