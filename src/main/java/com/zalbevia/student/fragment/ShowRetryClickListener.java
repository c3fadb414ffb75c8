/*
 * Retry handler for the show list: it swaps the hint view for the loading view and then loads the
 * data again.
 */
package com.zalbevia.student.fragment;

import android.view.View;

class ShowRetryClickListener implements View.OnClickListener {
    final ShowFragment fragment;

    ShowRetryClickListener(ShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideView(fragment.hintView);
        fragment.showView(fragment.loadingView);
        fragment.loadData();
    }

}
