package com.zalbevia.student.fragment;

import android.view.View;

/**
 * Hides the hint and shows loading, then loads the announcements again.
 */
class NoticeNoNetworkClickListener implements View.OnClickListener {
    final NoticeFragment fragment;

    NoticeNoNetworkClickListener(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The hint is swapped for the spinner before reloading, so the list callback has a spinner
        // to hide.
        fragment.hideView(fragment.hintView);
        fragment.showView(fragment.loadingView);
        fragment.loadData();
    }
}
