/*
 * Renders each Clazz as a row showing its info text and highlights the row whose id equals
 * selectedId. Rows are recycled, with their views cached in a holder stored as the view tag. Every
 * bind records that holder in holders under the class id. clearSelection uses that map to unselect
 * the row for the current selectedId, so callers must run it before changing selectedId to reach
 * the old row.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.response.vo.Clazz;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClazzAdapter extends ArrayAdapter<Clazz> {


    private LayoutInflater inflater;
    /**
     * Compared with Clazz.id on every bind; left unset it is 0, which matches a class whose id is
     * 0.
     */
    public int selectedId;
    /**
     * Because views are recycled, one holder can end up stored under several ids; each id maps to
     * the row that last bound it.
     */
    public Map<Integer, ClazzViewHolder> holders;

    public ClazzAdapter(Context context, int textViewResourceId,
                        List<Clazz> objects) {
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
        holders = new HashMap<>();
    }

    public void clearSelection(){
        // An id that was never bound has no holder, and the call then does nothing.
        ClazzViewHolder holder = holders.get(selectedId);
        if(holder!=null) {
            holder.container.setSelected(false);
            holder.container.setPressed(false);
        }
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClazzViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_popupclasslist, null);
            holder = new ClazzViewHolder();
            convertView.setTag(holder);
            holder.name = (TextView)convertView.findViewById(R.id.item_popupclasslist_name);
            holder.container = convertView.findViewById(R.id.item_popupclasslist_container);
        }
        else{
            holder = (ClazzViewHolder) convertView.getTag();
        }
        Clazz clazz = getItem(position);
        holder.name.setText(clazz.info);
        // Both branches are needed: a recycled row may still carry the selected state of another
        // class.
        if(selectedId == clazz.id){
            holder.container.setSelected(true);
        }
        else{
            holder.container.setSelected(false);
        }
        // Recorded after binding so clearSelection finds the row now showing this class.
        holders.put(clazz.id, holder);
        return convertView;
    }

    private final class ClazzViewHolder {

        public TextView name;
        public View container;
    }

}
