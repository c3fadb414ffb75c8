/*
 * Chains the two uploads of one media answer: the file's cloud-storage progress is reported in the
 * answer's slot, and on success the answer record is sent with the stored file name, the recorded
 * duration and the question's answer, through an UploadAnswerCallback holding the same slot and
 * semaphore. Failure here flags the owner completed, records the error and releases one permit.
 */
package com.zalbevia.student.manager;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ProgressResponseCallback;
import com.zalbevia.student.response.AliyunOssResponse;
import com.zalbevia.student.response.vo.Question;

import java.util.concurrent.Semaphore;

/**
 * A video answer is in the cloud storage: the answer is then uploaded with the stored name in
 * place of the file.
 */
class MediaUploadCallback implements ProgressResponseCallback<AliyunOssResponse> {
    final HomeworkManager owner;
    final int index;
    final HomeworkManager.ProgressListener listener;
    final StudentApi api;
    final Question question;
    final String path;
    final Semaphore semaphore;

    MediaUploadCallback(HomeworkManager manager, int index, HomeworkManager.ProgressListener listener, StudentApi api,
                        Question question, String path, Semaphore semaphore) {
        this.owner = manager;
        this.index = index;
        this.listener = listener;
        this.api = api;
        this.question = question;
        this.path = path;
        this.semaphore = semaphore;
    }

    @Override
    public void onProgress(float progress) {
        owner.updateProgress(index, progress, listener);
    }

    @Override
    public void onSuccess(AliyunOssResponse response) {
        // The permit for this answer is released only by the chained UploadAnswerCallback, on its
        // success or its failure.
        api.uploadAnswer(owner.studentHomework.id, question.topicId, question.id, owner.getAudioDuration(path),
                null, response.fileName, question.answer, new UploadAnswerCallback(owner, index, listener, semaphore));
    }

    @Override
    public void onFailure(BaseException e, Throwable throwable) {
        owner.completed = true;
        owner.errors.add(e);
        semaphore.release();
    }
}
