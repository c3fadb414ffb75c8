/*
 * Shows homework briefs as rows with a title, a cover image, an author portrait and a name.
 * getView creates and tags a holder for new rows or reuses the tagged one, then bindBrief fills it
 * from the item at that position. Images come from the shared ImageLoader when a URL is present
 * and from bundled drawables otherwise.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.StudentHomeworkBrief;

import java.util.List;

public class HomeworkBriefAdapter extends ArrayAdapter<StudentHomeworkBrief> {

    private Context context;
    private LayoutInflater inflater;
    private HomeworkManager homeworkManager;

    public HomeworkBriefAdapter(Context context, int textViewResourceId, List<StudentHomeworkBrief> homeworkBriefList) {
        super(context, textViewResourceId, homeworkBriefList);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.homeworkManager=HomeworkManager.getInstance(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeworkBriefViewHolder holder = null;

        StudentHomeworkBrief item = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_showlist, null);
            holder = new HomeworkBriefViewHolder();

            convertView.setTag(holder);
            holder.title=(TextView)convertView.findViewById(R.id.item_showlist_hwinfo);
            holder.cover=(ImageView)convertView.findViewById(R.id.item_showlist_img);
            holder.portrait=(ImageView)convertView.findViewById(R.id.item_showlist_portrait);
            holder.name=(TextView)convertView.findViewById(R.id.item_showlist_name);
            holder.playButton=(ImageView)convertView.findViewById(R.id.item_showlist_play_btn);

        } else {
            holder = (HomeworkBriefViewHolder)convertView.getTag();
        }

        // Binding runs for both new and recycled rows, once the holder is available.
        bindBrief(holder, item);

        return convertView;
    }

    /**
     * Every view is written on every call, null fields included, so a recycled row never shows the
     * previous brief's title, images or name.
     */
    private void bindBrief(HomeworkBriefViewHolder holder, final StudentHomeworkBrief brief){
        if (brief.title != null) {
            holder.title.setText(brief.title);
        } else {
            holder.title.setText("");
        }
        // A missing cover URL falls back to the default show background instead of leaving the
        // recycled row's old image in place.
        if (brief.coverUrl != null) {
            ImageLoader.getInstance().display(brief.coverUrl, holder.cover);
        } else {
            holder.cover.setImageResource(R.drawable.img_showbg);
        }

        // A missing portrait URL shows the default head image.
        if (brief.portraitUrl != null) {
            ImageLoader.getInstance().display(brief.portraitUrl, holder.portrait);
        } else {
            holder.portrait.setImageResource(R.drawable.img_head);
        }

        if (brief.name != null) {
            holder.name.setText(brief.name);
        } else {
            holder.name.setText("");
        }
    }
    /**
     * Caches the row's child views and is stored as the row view's tag.
     */
    public final class HomeworkBriefViewHolder{
        public TextView title;
        public ImageView cover;
        public ImageView portrait;
        public TextView name;
        public ImageView playButton;
    }

}
