/*
 * Outer pager over the topics of HomeworkManager's homework, with one page per topic showing its
 * local image and a nested question pager. instantiateItem gives each nested pager its own
 * QuestionPagerAdapter and TopicPageChangeListener, and registers the page with the
 * JazzyViewPager. It records the nested pager by topic id in pagers. The scroll and selection
 * methods look up that map to drive the pager of a given topic or of HomeworkManager's current
 * topic.
 */
package com.zalbevia.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.Topic;
import com.zalbevia.view.JazzViewPager.JazzyViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicPagerAdapter extends PagerAdapter {

    HomeworkManager topicManager;
    private Context context;
    private JazzyViewPager pager;
    /**
     * getCount returns this value fixed at construction, while topics keeps the list reference
     * itself.
     */
    private int count;
    private List<Topic> topics;
    private Map<Integer, ViewPager> pagers;
    private Map<Integer, TopicViewHolder> holders;

    public TopicPagerAdapter(Context context, JazzyViewPager pager) {
        this.context = context;
        this.pager = pager;
        topicManager = HomeworkManager.getInstance(context);
        holders = new HashMap<Integer, TopicViewHolder>();
        pagers = new HashMap<Integer, ViewPager>();
        count = topicManager.getHomework().topics.size();
        topics = topicManager.getHomework().topics;
    }

    public Topic getTopic(int position) {
        return topics.get(position);
    }

    /**
     * Nothing happens when no pager is recorded for the topic. ViewPager clamps an index below 0
     * or past the last page.
     */
    public void scrollToPrevious(Topic topic) {
        ViewPager pager = pagers.get(topic.id);
        if (pager != null) {
            pager.setCurrentItem(pager.getCurrentItem() - 1, true);
        }
    }

    public void scrollToNext(Topic topic) {
        ViewPager pager = pagers.get(topic.id);
        if (pager != null) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        }
    }

    /**
     * Acts on the current topic's pager and on the question HomeworkManager reports as current.
     */
    public void setCurrentQuestionSelected(boolean isSelected) {
        ViewPager pager = pagers.get(topicManager.getCurrentTopic().id);
        if (pager != null) {
            QuestionPagerAdapter questionAdapter = (QuestionPagerAdapter) pager.getAdapter();
            questionAdapter.setForeignTextSelected(topicManager.getCurrentQuestion(), isSelected);
        }
    }

    /**
     * Jumps without animation inside the current topic's question pager.
     */
    public void scrollToItem(int position) {
        ViewPager pager = pagers.get(topicManager.getCurrentTopic().id);
        if (pager != null) {
            pager.setCurrentItem(position, false);
        }
    }


    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every topic page to be rebuilt after notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        holders.remove(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        ViewGroup verticalTopic = (ViewGroup) inflater.inflate(R.layout.item_vertical_topic, null);
        container.addView(verticalTopic);
        // Registers the page view with the JazzyViewPager for this position.
        pager.setObjectForPosition(verticalTopic, position);
        Topic topic = getTopic(position);
        TopicViewHolder holder = new TopicViewHolder();
        holders.put(position, holder);
        holder.topic = topic;
        verticalTopic.setTag(holder);
        holder.pager = (ViewPager) verticalTopic.findViewById(R.id.verticaltopic_viewpager);
        QuestionPagerAdapter questionAdapter = new QuestionPagerAdapter(context, topic);
        // The listener holds the same QuestionPagerAdapter it is set beside, so a selected
        // position maps to a Question.
        holder.pager.setOnPageChangeListener(new TopicPageChangeListener(this, questionAdapter));
        holder.pager.setAdapter(questionAdapter);

        holder.image = (ImageView) verticalTopic.findViewById(R.id.verticaltopic_imageview);
        // The image is loaded from the local path HomeworkManager gives for the topic's imgUrl.
        ImageLoader.getInstance().displayLocal(context, topicManager.getLocalPath(topic.imgUrl), holder.image);
        // Keyed by topic id, so a rebuilt page replaces the earlier pager for that topic.
        pagers.put(topic.id, holder.pager);
        return verticalTopic;
    }



    /**
     * Topic, nested pager and image of one page, kept in holders and as the page's tag.
     */
    public class TopicViewHolder {
        public Topic topic;
        public ViewPager pager;
        public ImageView image;
    }
}
