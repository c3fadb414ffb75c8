/*
 * On click, resolves the topic's media URL to a local path through the activity's homework manager
 * and opens VideoActivity with that path and the homework info.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.response.vo.Topic;

class CoverTopicPlayListener implements View.OnClickListener {
    final HwCoverActivity activity;
    final Topic topic;

    CoverTopicPlayListener(final HwCoverActivity activity, final Topic topic) {
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public void onClick(View view) {
        VideoActivity.start(this.activity, this.activity.homeworkManager.getLocalPath(this.topic.mediaUrl), this.activity.homework.info);
    }
}
