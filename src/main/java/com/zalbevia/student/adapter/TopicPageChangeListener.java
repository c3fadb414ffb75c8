/*
 * Watches one topic's inner question pager. When a page is selected, it looks up that question in
 * the topic's QuestionPagerAdapter and passes it to HomeworkManager.locateQuestion. A
 * QuestionChangedEvent is posted only after locateQuestion returns.
 */
package com.zalbevia.student.adapter;

import android.support.v4.view.ViewPager;

import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.EventBus;
import com.zalbevia.student.response.vo.Question;

class TopicPageChangeListener implements ViewPager.OnPageChangeListener {

    final TopicPagerAdapter owner;
    final QuestionPagerAdapter questionAdapter;

    TopicPageChangeListener(TopicPagerAdapter owner, QuestionPagerAdapter questionAdapter) {
        this.owner = owner;
        this.questionAdapter = questionAdapter;
    }

    /**
     * Only page selection matters here; the scroll callbacks are empty.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Question question = questionAdapter.getQuestion(position);
        owner.topicManager.locateQuestion(question);
        EventBus.getInstance().post(new Holders.QuestionChangedEvent());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
