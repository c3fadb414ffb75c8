/*
 * Topic-list listener that asks the activity for the homework types of the tapped topic, using the
 * topic's own lesson id and topic id.
 */
package com.zalbevia.student.activity;

import com.zalbevia.student.adapter.TopicListAdapter;
import com.zalbevia.student.response.vo.Topic;

class TopicSelectListener implements TopicListAdapter.TopicClickListener {
    final BookDetailActivity owner;

    TopicSelectListener(BookDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onTopicClick(Topic item) {
        owner.loadHwTypes(item.lessonId, item.id);
    }
}
