/*
 * Handles the homework-detail response for one lesson and topic. On success it tags the homework
 * with the open book's id and hands it to the homework manager. It then downloads the homework if
 * the lesson is not yet downloaded, asks before re-downloading a changed one, or else opens it
 * directly. Failure reports the error and hides the loading indicator.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.HwDetailResponse;

class HwDetailCallback implements ResponseCallback<HwDetailResponse> {

    final BookDetailActivity owner;
    final int lessonId;
    final Integer topicId;

    HwDetailCallback(BookDetailActivity owner, int lessonId, Integer topicId) {
        this.owner = owner;
        this.lessonId = lessonId;
        this.topicId = topicId;
    }

    @Override
    public void onSuccess(HwDetailResponse response) {
        owner.hideLoading();
        // The id is set before setHomework, so the stored homework belongs to the book open in the
        // activity.
        response.homework.bookId = owner.book.id;
        owner.homeworkManager.setHomework(response.homework);
        // Status 2 is what DownloadCallback saves after a successful download. Any other value,
        // including a lesson never recorded, leads to a download.
        if (owner.databaseManager.getLessonStatus(lessonId, topicId) != 2) {
            // 没下载

            owner.downloadHomework(lessonId, topicId, response.hwChecksum, response.homework);
        } else {
            // 已经下载
            if (owner.getLessonCheckSum(lessonId, topicId) != null && !response.hwChecksum.equals(owner.getLessonCheckSum(lessonId, topicId))) {
                // 有更新
                owner.showConfirmDialog("课本有更新，是否重新下载？", new OverwriteConfirmClickListener(this, response), null);
            } else {
                // 无更新
                owner.saveBookRecord();
                owner.openHomework(response.homework, owner.currentTypeAndMode);
            }
        }
    }

    @Override
    public void onFailure(BaseException ex, Throwable t) {
        owner.errorHandler.handleError(ex, t);
        owner.hideLoading();
    }
}
