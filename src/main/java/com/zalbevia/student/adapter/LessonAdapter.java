/*
 * Binds Lesson rows from one fixed layout. The holder is kept under an id-keyed tag, which leaves
 * the plain tag free for the lesson. The row click listener is attached once, and download status
 * is read from DbManager on every bind.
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
import com.zalbevia.student.manager.DbManager;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.Book;
import com.zalbevia.student.response.vo.Lesson;

import java.util.ArrayList;

/**
 * Lists the lessons of a book, one row each. A lesson whose record has status 2 shows the
 * downloaded badge; tapping a row hands the lesson to the listener.
 */
public class LessonAdapter extends ArrayAdapter<Lesson> {

    public interface Listener {
        void onLessonSelected(Lesson lesson);
    }

    /**
     * Null until setOnLessonSelectListener runs; a later call replaces it.
     */
    Listener lessonListener;
    private LayoutInflater inflater;
    private DbManager dbManager;

    public LessonAdapter(Context context, int resource, ArrayList<Lesson> lessons, Book book) {
        super(context, resource, lessons);
        this.inflater = LayoutInflater.from(context);
        this.dbManager = DbManager.getInstance(context);
    }

    public void setOnLessonSelectListener(Listener listener) {
        this.lessonListener = listener;
    }

    /**
     * A null list is ignored; ArrayAdapter.addAll notifies the list of the change by default.
     */
    public void addLessons(ArrayList<Lesson> lessons) {
        if (lessons != null) {
            addAll(lessons);
        }
    }

    /**
     * Replaces the rows with the given lessons.
     */
    public void setLessons(ArrayList<Lesson> lessons) {
        // clear runs even for a null argument, so setLessons(null) empties the list.
        clear();
        addLessons(lessons);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LessonViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lesson, parent, false);
            holder = new LessonViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_lesson_img);
            holder.name = (TextView) convertView.findViewById(R.id.item_lesson_name);
            holder.status = (TextView) convertView.findViewById(R.id.item_lesson_status);
            // Kept under the id-keyed tag because the plain tag is rewritten with the lesson on
            // every bind.
            convertView.setTag(R.id.item_lesson_name, holder);
            // Set once per inflated row; a recycled row keeps this listener, and only its lesson
            // tag changes.
            convertView.setOnClickListener(new LessonClickListener(this));
        } else {
            holder = (LessonViewHolder) convertView.getTag(R.id.item_lesson_name);
        }

        Lesson lesson = getItem(position);
        // LessonClickListener reads the lesson from the row's tag.
        convertView.setTag(lesson);
        holder.name.setText(lesson.info);
        // Uses the landscape image first, then portrait. With both null the placeholder is set,
        // which also replaces any image left on a recycled row.
        String imageUrl = lesson.imgLandscapeUrl != null ? lesson.imgLandscapeUrl : lesson.imgPortraitUrl;
        if (imageUrl != null) {
            ImageLoader.getInstance().loadImage(imageUrl, holder.image);
        } else {
            holder.image.setImageResource(R.drawable.img_navdefault_1);
        }
        // The database is queried on every bind, and only status 2 shows the badge, so a recycled
        // row's badge is always reset.
        holder.status.setVisibility(dbManager.getLessonStatus(lesson.id, 0) == 2 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private static final class LessonViewHolder {
        ImageView image;
        TextView name;
        TextView status;
    }
}
