/*
 * Forwards a click to the adapter's listener with the Topic stored in the clicked view's tag.
 * Nothing happens while that listener is null.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.response.vo.Topic;

class TopicCoverClickListener implements View.OnClickListener {

    final TopicListAdapter adapter;

    TopicCoverClickListener(TopicListAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null){
            adapter.listener.onTopicClick((Topic)v.getTag());
        }
    }
}
