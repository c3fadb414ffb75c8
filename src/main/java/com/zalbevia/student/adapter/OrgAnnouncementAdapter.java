/*
 * Fills organisation announcement rows with a title, message body and formatted creation time. New
 * rows are inflated and their three text views cached in a holder kept as the view tag. Recycled
 * rows reuse that holder, so each bind must set all three fields. The time text comes from
 * TimeFormatter.formatTime applied to the item's createTime.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.response.vo.OrgAnnouncement;
import com.zalbevia.util.TimeFormatter;

import java.util.List;

public class OrgAnnouncementAdapter extends ArrayAdapter<OrgAnnouncement> {


    private LayoutInflater inflater;



    public OrgAnnouncementAdapter(Context context, int textViewResourceId,
                                  List<OrgAnnouncement> objects) {
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrgAnnouncementViewHolder holder = null;
        if(convertView == null){
            // Inflated with no parent, so this layout's root gets no layout params from the list
            // at inflate time.
            convertView = inflater.inflate(R.layout.item_orgnotice, null);
            holder = new OrgAnnouncementViewHolder();
            convertView.setTag(holder);
            holder.title = (TextView)convertView.findViewById(R.id.item_orgnotice_title_text);
            holder.content = (TextView)convertView.findViewById(R.id.item_orgnotice_content_text);
            holder.time = (TextView)convertView.findViewById(R.id.item_orgnotice_ctime_text);
        }
        else{
            holder = (OrgAnnouncementViewHolder) convertView.getTag();
        }

        // A null title or content is shown empty, so a recycled row never keeps the previous
        // announcement's text.
        OrgAnnouncement msg = getItem(position);

        if(msg.title != null){
            holder.title.setText(msg.title);

        }else{
            holder.title.setText("");
        }
        if(msg.message != null) {
            holder.content.setText(msg.message);
        }else{
            holder.content.setText("");
        }
        // Unlike title and message, createTime is passed on without a null check, so whatever
        // TimeFormatter.formatTime does with it decides what appears.
        holder.time.setText(TimeFormatter.formatTime(msg.createTime));
        return convertView;
    }

    private final class OrgAnnouncementViewHolder {
        public TextView title;
        public TextView content;
        public TextView time;
    }

}
