/*
 * Click listener that holds the lesson, topic, checksum and homework of one download, so a tap can
 * request that same download again.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.response.vo.Homework;

class DownloadClickListener implements View.OnClickListener {
    final BookDetailActivity owner;
    final int lessonId;
    final int topicId;
    final String checkSum;
    final Homework homework;

    DownloadClickListener(BookDetailActivity owner, int lessonId, int topicId, String checkSum, Homework homework) {
        this.owner = owner;
        this.lessonId = lessonId;
        this.topicId = topicId;
        this.checkSum = checkSum;
        this.homework = homework;
    }

    @Override
    public void onClick(View v) {
        // The error view is hidden first, then the download is requested with the arguments this
        // listener was built with.
        owner.hideErrorView();
        owner.downloadHomework(lessonId, topicId, checkSum, homework);
    }
}
