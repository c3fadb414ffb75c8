/*
 * Opens VideoActivity on click for one topic, passing the local path that the homework manager
 * maps from the topic's media URL, plus the homework info.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.response.vo.Topic;

class CoverTopicVideoListener implements View.OnClickListener {
    final HwCoverActivity activity;
    final Topic topic;

    CoverTopicVideoListener(final HwCoverActivity activity, final Topic topic) {
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public void onClick(View view) {
        VideoActivity.start(this.activity, this.activity.homeworkManager.getLocalPath(this.topic.mediaUrl), this.activity.homework.info);
    }
}
