package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.HwDetailResponse;

/**
 * Saves the fetched homework, then downloads it, asks before overwriting a stale copy, or starts
 * it.
 */
class HwDetailCallback implements ResponseCallback<HwDetailResponse> {

    final BookDetailActivity owner;
    final int type;
    final Integer mode;

    HwDetailCallback(BookDetailActivity owner, int type, Integer mode) {
        this.owner = owner;
        this.type = type;
        this.mode = mode;
    }

    @Override
    public void onSuccess(HwDetailResponse response) {
        owner.hideLoading();
        response.homework.bookId = owner.book.id;
        owner.homeworkManager.setHomework(response.homework);
        // Status 2 means downloaded; any other value triggers a download.
        if (owner.databaseManager.getLessonStatus(type, mode) != 2) {
            // 没下载

            owner.downloadHomework(type, mode, response.hwChecksum, response.homework);
        } else {
            // 已经下载
            if (owner.getLessonCheckSum(type, mode) != null && !response.hwChecksum.equals(owner.getLessonCheckSum(type, mode))) {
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
