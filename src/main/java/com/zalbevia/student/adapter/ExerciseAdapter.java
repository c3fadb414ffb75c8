/*
 * Fills list rows for student homework entries. Each row shows a cover image, a title, a formatted
 * publish time and a play button. A private holder caches the row's child views on the view tag,
 * so recycled rows skip the findViewById lookups. Every call sets all four widgets, because a
 * recycled row still shows the values of the item it showed before.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.util.TimeFormatter;
import com.zalbevia.student.R;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.StudentHomework;

import java.util.List;

/**
 * The text view resource id goes only to the ArrayAdapter constructor; getView always inflates
 * item_exercise instead.
 */
public class ExerciseAdapter extends ArrayAdapter<StudentHomework> {
    LayoutInflater inflater;

    public ExerciseAdapter(Context context, int textViewResourceId,
                                   List<StudentHomework> list){
        super(context, textViewResourceId, list);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudentHomeworkViewHolder viewHolder = null;
        // No recycled view exists, so the row is inflated and its holder is built once and stored
        // as the tag. Later calls for a reused row take the holder from the tag.
        if (convertView == null) {
            // Inflated with a null parent, so the layout's own root layout parameters are not
            // applied against the list.
            convertView = inflater.inflate(
                    R.layout.item_exercise, null);
            viewHolder = new StudentHomeworkViewHolder();
            viewHolder.cover = (ImageView)convertView.findViewById(R.id.item_myworks_videoimg);
            viewHolder.playButton = (ImageView)convertView.findViewById(R.id.item_myworks_playbtn);
            viewHolder.titleText = (TextView)convertView.findViewById(R.id.item_myworks_title_text);
            viewHolder.timeText = (TextView)convertView.findViewById(R.id.item_myworks_ctime_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StudentHomeworkViewHolder)convertView.getTag();
        }
        StudentHomework homework = getItem(position);
        // A null cover URL shows the bundled topic background. Without this, a reused row would
        // keep another homework's cover.
        if (homework.coverUrl != null) {
            ImageLoader.getInstance().loadImage(homework.coverUrl, viewHolder.cover);
        } else {
            viewHolder.cover.setImageResource(R.drawable.bg_video_topic);
        }
        if (homework.title != null) {
            viewHolder.titleText.setText(homework.title);
        } else {
            viewHolder.titleText.setText("");
        }
        // A publishTime of 0 counts as "not set" and shows an empty string rather than a formatted
        // 0.
        if (homework.publishTime != 0) {
            viewHolder.timeText.setText(TimeFormatter.formatTime(homework.publishTime));
        } else {
            viewHolder.timeText.setText("");
        }
        // Only homework type 4 shows the play overlay; GONE on other types also frees the space it
        // would take.
        if (homework.type == 4) {
            viewHolder.playButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.playButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    private final class StudentHomeworkViewHolder {
        public ImageView cover;
        public ImageView playButton;
        public TextView titleText;
        public TextView timeText;
    }
}
