/*
 * Retry button handler for the book home screen: it swaps the hint view for the loading view, then
 * starts a new data load.
 */
package com.zalbevia.student.fragment;

import android.view.View;

class BookHomeRetryClickListener implements View.OnClickListener {
    final BookHomeFragment fragment;

    BookHomeRetryClickListener(BookHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideView(fragment.hintView);
        fragment.showView(fragment.loadingView);
        fragment.loadData();
    }
}
