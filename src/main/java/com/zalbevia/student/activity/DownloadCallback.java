/*
 * Receives progress and the final result of a homework download for BookDetailActivity. Progress
 * values go straight to the activity's progress display. On success the lesson is recorded, both
 * lists redraw and the homework opens in the current type and mode. On failure a retry is prepared
 * and a toast is shown. In both cases the progress and loading indicators are hidden last.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.response.vo.Homework;

import java.util.List;

class DownloadCallback implements HomeworkManager.ProgressListener {
    final BookDetailActivity owner;
    final int lessonId;
    final int topicId;
    final String checkSum;
    final Homework homework;

    DownloadCallback(BookDetailActivity owner, int lessonId, int topicId, String checkSum, Homework homework) {
        this.owner = owner;
        this.lessonId = lessonId;
        this.topicId = topicId;
        this.checkSum = checkSum;
        this.homework = homework;
    }

    @Override
    public void onFinished(boolean success, List<BaseException> exceptions) {
        if (success) {
            owner.showLoading();
            // Status 2 is the value HwDetailCallback treats as already downloaded, and the stored
            // checksum is what it compares with the server's for updates.
            owner.saveLessonRecord(lessonId, topicId, 2, checkSum);
            owner.saveBookRecord();
            if (owner.lessonAdapter != null)
                owner.lessonAdapter.notifyDataSetChanged();
            if (owner.topicAdapter != null)
                owner.topicAdapter.notifyDataSetChanged();
            owner.openHomework(homework, owner.currentTypeAndMode);
        } else {
            owner.retryDownload(lessonId, topicId, checkSum, homework);
            owner.showToast("下载失败");
        }
        owner.hideDownloadProgress();
        owner.hideLoading();
    }

    @Override
    public void onProgress(float progress) {
        owner.setProgress(progress);
    }
}
