/*
 * ArrayAdapter over StudentHomework that recycles rows through a holder kept in each row's tag.
 * Every bound row gets its title and either a formatted deadline or empty text.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.util.TimeFormatter;

import java.util.List;

/**
 * Pending homework rows of the home tab: title and deadline.
 */
public class HomeworkListAdapter extends ArrayAdapter<StudentHomework> {

    private LayoutInflater inflater;
    /**
     * Layout id given at construction and inflated for every new row; it must contain both the
     * title and deadline TextViews.
     */
    private int resource;

    public HomeworkListAdapter(Context context, int resource, List<StudentHomework> homeworkList) {
        super(context, resource, homeworkList);
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeworkViewHolder holder;
        if (convertView == null) {
            // attachToRoot false lets the ListView attach the row itself while the parent still
            // supplies layout params.
            convertView = inflater.inflate(resource, parent, false);
            holder = new HomeworkViewHolder();
            convertView.setTag(holder);
            holder.titleText = (TextView) convertView.findViewById(R.id.item_hwinfo_homework_title);
            holder.deadlineText = (TextView) convertView.findViewById(R.id.item_hwinfo_homework_deadline);
        } else {
            // A recycled row already carries its holder, so no findViewById runs again.
            holder = (HomeworkViewHolder) convertView.getTag();
        }

        StudentHomework item = getItem(position);
        holder.titleText.setText(item.title);
        // A homework without a deadline shows no deadline line; the text is cleared for recycled
        // rows.
        holder.deadlineText.setText(item.deadlineTime != null ? "截止 " + TimeFormatter.formatTime(item.deadlineTime) : "");
        return convertView;
    }

    /**
     * Holds the two TextViews found once per inflated row.
     */
    private final class HomeworkViewHolder {
        public TextView titleText;
        public TextView deadlineText;
    }
}
