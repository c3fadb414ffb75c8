/*
 * Shows teachers as rows with a portrait, a name and a check icon that mirrors each teacher's
 * isChecked flag. getView inflates and tags a holder for new rows or reuses the tagged one, then
 * rebinds every view. The constructor casts its context to TeacherListActivity, so the adapter
 * must be created from one.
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
import com.zalbevia.student.activity.TeacherListActivity;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.Teacher;

import java.util.List;

public class TeacherListAdapter extends ArrayAdapter<Teacher> {

    private LayoutInflater inflater;
    private TeacherListActivity activity;

    public TeacherListAdapter(Context context, int textViewResourceId, List<Teacher> teacherList) {
        super(context, textViewResourceId, teacherList);
        this.inflater = LayoutInflater.from(context);
        this.activity = (TeacherListActivity)context;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeacherViewHolder holder = null;
        
        final Teacher item = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_teacherinfo, null);
            holder = new TeacherViewHolder();
            convertView.setTag(holder);
            holder.portrait=(ImageView)convertView.findViewById(R.id.teacherinfo_image);
            holder.name=(TextView)convertView.findViewById(R.id.teacherinfo_name);
            holder.checkButton=(ImageView)convertView.findViewById(R.id.teacherinfo_checkbtn);
        } else {
            holder = (TeacherViewHolder)convertView.getTag();
        }

        // Every field is rebound on each call, so a recycled row shows only the current teacher.
        ImageLoader.getInstance().load(item.portraitUrl,holder.portrait);
        holder.name.setText(item.name);
        // The selected state and the icon are set together from isChecked; nothing in this adapter
        // changes the flag, so each row only reflects its value at bind time.
        if(item.isChecked){
            holder.checkButton.setSelected(true);
            holder.checkButton.setImageResource(R.drawable.btn_choiceteacher_s);
        }else{
            holder.checkButton.setSelected(false);
            holder.checkButton.setImageResource(R.drawable.btn_choiceteacher_n);
        }

        return convertView;
    }

    /**
     * Caches the row's three child views as the view's tag.
     */
    private  class TeacherViewHolder{
        ImageView portrait;
        TextView name;
        ImageView checkButton;
    }
}
