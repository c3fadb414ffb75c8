/*
 * Lays topics out as a grid inside a list: each adapter item is one row, a List<Topic> holding at
 * most columns topics. addBooks packs incoming topics into rows, topping up the last row before it
 * opens a new one. getView inflates a row layout that has a fixed set of book slots. It builds one
 * BookViewHolder per slot only when the row is first inflated, then binds each topic through
 * bindBook and hides the slots the row does not fill.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.DbManager;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.Topic;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends ArrayAdapter<List<Topic>> {

    /**
     * These are the row layout's three slot ids, indexed by column. A columns value above 3 makes
     * getView index past the end and throw.
     */
    private static int[] bookIds = new int[]{R.id.item_book1,R.id.item_book2,R.id.item_book3};

    public interface TopicClickListener{
        void onTopicClick(Topic topic);
    }

    TopicClickListener listener;
    private boolean landscape;
    private int columns;
    private LayoutInflater inflater;

    public TopicListAdapter(Context context, int resource, List<Topic> topics, boolean landscape, int columns){
        // The base list starts empty, and every topic goes in through addBooks so it lands in a
        // row. columns must already be set at this point, because addBooks reads it.
        super(context, resource, new ArrayList<>());
        this.landscape = landscape;
        this.columns = columns;
        addBooks(topics);
        inflater = LayoutInflater.from(context);
    }

    public void setOnTopicClickListener(TopicClickListener listener){
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d("BookListAdapter","getView");
        int layoutId = landscape ? R.layout.item_booklist_landscape : R.layout.item_booklist_portrait;
        List<Topic> topics = getItem(position);
        int i,col;
        // A recycled row already carries its slot holders as tags. Only a freshly inflated row
        // gets holders, click listeners and, in landscape, its count views hidden.
        if(convertView == null){
            convertView = inflater.inflate(layoutId, null);
            for (col = 0; col < columns; col++) {
                View view = convertView.findViewById(bookIds[col]);
                BookViewHolder holder = new BookViewHolder();
                holder.cover = (ImageView) view.findViewById(R.id.item_book_cover);
                holder.status = (TextView) view.findViewById(R.id.item_book_status);
                holder.name = (TextView) view.findViewById(R.id.item_book_name);
                holder.videoIcon = (ImageView) view.findViewById(R.id.item_book_videoicon);
                holder.cover.setOnClickListener(new TopicCoverClickListener(this));
                if(landscape){
                    view.findViewById(R.id.item_book_count).setVisibility(View.GONE);
                    view.findViewById(R.id.item_book_counticon).setVisibility(View.GONE);
                }
                view.setTag(holder);
            }
        }
        // addBooks never lets a row grow past columns, so i stays within both bookIds and the
        // slots that hold tags.
        for(i=0;i<topics.size();i++){
            Topic topic = topics.get(i);
            View view = convertView.findViewById(bookIds[i]);
            BookViewHolder vHolder = (BookViewHolder) view.getTag();
            view.setVisibility(View.VISIBLE);
            bindBook(vHolder,topic);
        }
        // A short last row, or a recycled row that earlier held more topics, sets its spare slots
        // to INVISIBLE. INVISIBLE keeps their space in the layout, where GONE would drop it.
        for(i=topics.size();i<columns;i++){
            View view = convertView.findViewById(bookIds[i]);
            view.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * The last row is filled in place before new rows are added. For example, with columns 3 and
     * rows [a,b,c],[d], adding e,f,g,h gives [d,e,f],[g,h]. An empty list adds nothing but still
     * notifies.
     */
    public void addBooks(List<Topic> topics){
        List<Topic> row = null;
        if(getCount() > 0){
            row = getItem(getCount() - 1);
        }
        for(Topic topic : topics){
            if(row == null || row.size() >= columns){
                row = new ArrayList<>();
                add(row);
            }
            row.add(topic);
        }
        notifyDataSetChanged();
    }

    private final class BookViewHolder
    {
        public ImageView cover;
        public TextView name;
        public TextView status;
        public View videoIcon;
    }

    private void bindBook(BookViewHolder holder, Topic topic){
        // The cover's tag is reset on every bind, so a recycled cover always refers to the topic
        // it now shows.
        holder.cover.setTag(topic);
        holder.name.setText(topic.foreignTitle);
        if(landscape) {
            ImageLoader.getInstance().displayLandscape(topic.imgUrl, holder.cover);
        } else {
            ImageLoader.getInstance().displayPortrait(topic.imgUrl, holder.cover);
        }
        if (topic.type == Topic.TYPE_CHILDREN_SONG_VIDEO || topic.type == Topic.TYPE_DUB_VIDEO){
            holder.videoIcon.setVisibility(View.VISIBLE);
        }else{
            holder.videoIcon.setVisibility(View.GONE);
        }
        // The status is read from the database on every bind. Only status 2 shows the label, and
        // every other value hides it, which also clears the label left on a recycled view.
        int lessonStatus = DbManager.getInstance(getContext()).getLessonStatus(topic.lessonId, topic.id);
        if (lessonStatus == 2) {
            holder.status.setVisibility(View.VISIBLE);
        } else {
            holder.status.setVisibility(View.GONE);
        }
    }
}
