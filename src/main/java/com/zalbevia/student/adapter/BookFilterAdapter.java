/*
 * Grid adapter for selectable book tags, where each BookTag's own isSelected flag is the selection
 * state. getView reuses views through FilterViewHolder, and every label shares one
 * BookFilterItemClickListener, which flips the flag of the holder's current tag. The getters read
 * the selection back by walking all items. setSelectedIds rewrites every flag and then refreshes
 * the grid.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.response.vo.BookTag;

import java.util.ArrayList;
import java.util.List;

public class BookFilterAdapter extends ArrayAdapter<BookTag> {

    private LayoutInflater inflater;
    private View.OnClickListener clickListener;

    public BookFilterAdapter(Context context, int resource, List<BookTag> objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        clickListener = new BookFilterItemClickListener(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookTag bookTag = getItem(position);
        FilterViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview_bookfilter, null);
            holder = new FilterViewHolder();
            convertView.setTag(holder);
            holder.label = (TextView) convertView.findViewById(R.id.item_gridview_bookfilter_text);
            // The label carries the holder so the shared click listener can find its BookTag.
            // holder.tag is rebound below on each call, so a recycled label points at the new
            // item.
            holder.label.setTag(holder);
            holder.label.setOnClickListener(clickListener);
        }else{
            holder = (FilterViewHolder) convertView.getTag();
        }
        holder.tag = bookTag;
        holder.label.setText(bookTag.name);
        // Both states are set because a recycled label may still show the previous item's
        // selection.
        if (bookTag.isSelected) {
            holder.label.setSelected(true);
        } else {
            holder.label.setSelected(false);
        }
        return convertView;
    }

    /**
     * Collects the flagged tags in list order, or returns an empty list when none is selected.
     */
    public ArrayList<BookTag> getSelectedTags() {
        ArrayList<BookTag> tags = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            BookTag tag = getItem(i);
            if (tag.isSelected) {
                tags.add(tag);
            }
        }
        return tags;
    }

    /**
     * Same walk as getSelectedTags, but collects only the ids.
     */
    public ArrayList<Integer> getSelectedIds() {
        ArrayList<Integer> tagIds = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            BookTag tag = getItem(i);
            if (tag.isSelected) {
                tagIds.add(tag.id);
            }
        }
        return tagIds;
    }

    /**
     * Replaces the whole item list with tags.
     */
    public void setDatas(List<BookTag> tags) {
        clear();
        addAll(tags);
    }

    /**
     * Marks the tags whose ids are given and unmarks the others.
     */
    public void setSelectedIds(ArrayList<Integer> ids) {
        // Each item's flag is overwritten, whether or not it was set before. For example, with ids
        // [3, 7], a tag with id 7 becomes selected and one with id 5 unselected.
        for (int i = 0; i < getCount(); i++) {
            getItem(i).isSelected = ids.contains(getItem(i).id);
        }
        notifyDataSetChanged();
    }

    /**
     * Unselects every tag by passing an empty id list.
     */
    public void clearSelection() {
        setSelectedIds(new ArrayList<Integer>());
    }

    final class FilterViewHolder {
        BookTag tag;
        TextView label;

        private FilterViewHolder() {
        }
    }
}
