/*
 * Fills grid cells for homework type and mode entries. Each cell shows a bundled button image
 * chosen by mode, replaced by a remote icon when the entry has one. A holder on the view tag keeps
 * the single ImageView, so recycled cells skip the lookup.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.HwTypeAndMode;

import java.util.List;

public class HwTypeAdapter extends ArrayAdapter<HwTypeAndMode> {
    private LayoutInflater inflater;

    public HwTypeAdapter (Context context, int textViewResourceId, List<HwTypeAndMode> objects) {
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HwTypeAndMode item = getItem(position);
        HwTypeViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview_booktype, null);
            holder = new HwTypeViewHolder();
            // The tag is set before the icon field is filled, which works because the holder is
            // the same object that is filled next.
            convertView.setTag(holder);
            holder.icon = (ImageView)convertView.findViewById(R.id.gridview_booktype_img);
        } else {
            holder = (HwTypeViewHolder)convertView.getTag();
        }

        // Modes map to the watch, self-study, practice and exercise buttons. A mode matching none
        // of the four leaves the image set by the cell's previous item.
        if (item.mode == Homework.MODE_WATCH) {
            holder.icon.setImageResource(R.drawable.btn_listened);
        } else if (item.mode == Homework.MODE_SELF_STUDY) {
            holder.icon.setImageResource(R.drawable.btn_learn);
        } else if (item.mode == Homework.MODE_PRACTICE) {
            holder.icon.setImageResource(R.drawable.btn_practice);
        } else if (item.mode == Homework.MODE_EXERCISE) {
            holder.icon.setImageResource(R.drawable.btn_test);
        }

        // A non-empty iconUrl loads over the mode image, so the bundled image shows only until the
        // remote one arrives or if it never does.
        if (item.iconUrl != null && item.iconUrl.length() > 0) {
            ImageLoader.getInstance().loadImage(item.iconUrl, holder.icon);
        }

        return convertView;
    }

    private final class HwTypeViewHolder {
        ImageView icon;
    }
}
