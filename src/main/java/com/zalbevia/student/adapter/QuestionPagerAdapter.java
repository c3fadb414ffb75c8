/*
 * Pages through the questions of one Topic, with one page per question showing its native text and
 * a scrollable foreign text. instantiateItem builds each page and records it twice: the holder by
 * page position, which destroyItem drops, and the foreign-text container by question id.
 * setForeignTextSelected uses that container to recolor the text later. Taps on the text post a
 * QuestionTextClickEvent, and TopicPageChangeListener maps positions back to questions with
 * getQuestion.
 */
package com.zalbevia.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.Topic;

import java.util.HashMap;

public class QuestionPagerAdapter extends PagerAdapter {

    private Topic topic;
    private Context context;
    /**
     * Holders of live pages by position; an entry leaves when its page is destroyed.
     */
    private HashMap<Integer, QuestionViewHolder> holders;
    /**
     * Foreign-text containers by question id, filled in instantiateItem and read by
     * setForeignTextSelected.
     */
    private HashMap<Integer, View> containers;
    private Integer screenHeight;

    public QuestionPagerAdapter(Context context, Topic topic) {
        this.context = context;
        this.topic = topic;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display height in pixels, used to cap the foreign text at a fifth of it; for example,
        // 1920 px gives 384 px.
        screenHeight = wm.getDefaultDisplay().getHeight();
        holders = new HashMap<>();
        containers = new HashMap<>();
    }

    public Question getQuestion(int position) {
        return topic.questions.get(position);
    }

    @Override
    public int getCount() {
        return topic.questions.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page after notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        holders.remove(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The object returned by instantiateItem is the page view itself, so identity is the
        // match.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The context must be an Activity for this cast.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        ViewGroup texts = (ViewGroup) inflater.inflate(R.layout.item_vertical_question, null);
        container.addView(texts);
        Question question = getQuestion(position);
        QuestionViewHolder holder = new QuestionViewHolder();
        // Recorded by position so destroyItem can remove it.
        holders.put(position, holder);
        holder.question = question;
        texts.setTag(holder);
        holder.nativeText = (TextView) texts.findViewById(R.id.verticalquestion_native_text);
        holder.container = texts.findViewById(R.id.verticalquestion_container);
        holder.container.setOnClickListener(new QuestionNativeClickListener(this));
        holder.foreignText = (TextView) texts.findViewById(R.id.verticalquestion_foreign_text);
        // ScrollingMovementMethod lets the text scroll within the max height set below.
        holder.foreignText.setMovementMethod(ScrollingMovementMethod.getInstance());
        holder.foreignText.setOnClickListener(new QuestionForeignClickListener(this));
        // Null or empty native text hides its view. Empty foreign text hides the container and
        // leaves it out of containers.
        if(question.nativeText != null && !question.nativeText.equals("")){
            holder.nativeText.setVisibility(View.VISIBLE);
            holder.nativeText.setText(question.nativeText);
        } else {
            holder.nativeText.setVisibility(View.GONE);
        }
        if (question.foreignText != null && !question.foreignText.equals("")) {
            holder.container.setVisibility(View.VISIBLE);
            holder.foreignText.setText(question.foreignText);
            holder.foreignText.setMaxHeight(screenHeight / 5);
            containers.put(question.id, holder.container);
            holder.container.setBackgroundResource(R.drawable.bg_verticalread_text);
        } else {
            holder.container.setVisibility(View.GONE);
        }
        return texts;
    }

    /**
     * Does nothing when question is null or has no recorded container, as when its foreign text
     * was empty.
     */
    public void setForeignTextSelected(Question question, boolean isSelected) {
        if(question != null){
            View vwContainer = containers.get(question.id);
            if(vwContainer != null) {
                TextView vwForeignText = (TextView) vwContainer.findViewById(R.id.verticalquestion_foreign_text);
                if (isSelected) {
                    vwForeignText.setTextColor(context.getResources().getColor(R.color.blue_c));
                } else {
                    vwForeignText.setTextColor(context.getResources().getColor(R.color.black_d));
                }
            }
        }

    }

    /**
     * Views and question of one page, kept in holders and as the page's tag.
     */
    public class QuestionViewHolder{

        public View container;
        public TextView foreignText;
        public TextView nativeText;
        public Question question;
    }


}
