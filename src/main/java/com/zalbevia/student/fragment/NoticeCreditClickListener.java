/*
 * NoticeFragment sets this on its credit header row, and a tap starts NoticeListActivity from the
 * view's context.
 */
package com.zalbevia.student.fragment;

import android.view.View;

import com.zalbevia.student.activity.NoticeListActivity;

/**
 * Opens the credit log.
 */
class NoticeCreditClickListener implements View.OnClickListener {
    final NoticeFragment fragment;

    NoticeCreditClickListener(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NoticeListActivity.start(view.getContext());
    }
}
