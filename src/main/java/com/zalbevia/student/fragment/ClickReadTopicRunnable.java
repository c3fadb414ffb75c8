/*
 * Rebuilds the click-read page for one topic. It clears the fragment's views, adds one zoom view
 * per question, may load the first question, and then refreshes the selection.
 */
package com.zalbevia.student.fragment;

import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.Topic;

class ClickReadTopicRunnable implements Runnable {
    final ClickReadFragment.ClickReadPagerAdapter helper;
    final Topic topic;

    ClickReadTopicRunnable(ClickReadFragment.ClickReadPagerAdapter helper, Topic topic) {
        this.helper = helper;
        this.topic = topic;
    }

    @Override
    public void run() {
        helper.fragment.clearViews();
        // A null topic or question list only clears the views; null questions are skipped.
        if (topic != null && topic.questions != null) {
            for (Question q : topic.questions) {
                if (q != null)
                    helper.fragment.addZoomView(topic, q);
            }
        }

        // Mode 2 always loads the first question. In any other mode it loads only when the
        // homework has no config or its play flag is 1, so getHomework() must return non-null
        // there.
        if (helper.fragment.readMode == 2) {
            helper.loadInitialQuestion();
        } else {
            // 检测模块查看权限
            if (helper.fragment.dataManager.getHomework().hwConfig == null || helper.fragment.dataManager.getHomework().hwConfig.play == 1) {
                helper.loadInitialQuestion();
            }
        }
        helper.fragment.updateSelection(true);
    }
}
