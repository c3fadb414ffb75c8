package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.response.vo.Homework;

/**
 * Starts the download again with the arguments it captured.
 */
class DownloadClickListener implements View.OnClickListener {
    final BookDetailActivity owner;
    final int type;
    final int mode;
    final String path;
    final Homework homework;

    DownloadClickListener(BookDetailActivity owner, int type, int mode, String path, Homework homework) {
        this.owner = owner;
        this.type = type;
        this.mode = mode;
        this.path = path;
        this.homework = homework;
    }

    @Override
    public void onClick(View v) {
        owner.hideErrorView();
        owner.downloadHomework(type, mode, path, homework);
    }
}
