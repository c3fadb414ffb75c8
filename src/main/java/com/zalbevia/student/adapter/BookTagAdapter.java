/*
 * Binds each BookTag to an icon and a label, reusing row views through a TagViewHolder kept in the
 * view's tag.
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
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.BookTag;

import java.util.List;

public class BookTagAdapter extends ArrayAdapter<BookTag> {

    private LayoutInflater inflater;

    public BookTagAdapter(Context context, int resource, List<BookTag> resultObject) {
        super(context, resource, resultObject);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookTag bookTag = getItem(position);
        if (bookTag.type == 4) {

        }
        TagViewHolder holder;
        // On reuse the holder comes from the view's tag, so each bind must set both the icon and
        // the label to cover the previous item.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bookhome_tag, null);
            holder = new TagViewHolder();
            convertView.setTag(holder);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_bookhome_tag_img);
            holder.label = (TextView) convertView.findViewById(R.id.item_bookhome_tag_text);
        }else{
            holder = (TagViewHolder) convertView.getTag();
        }
        // Null fields still overwrite the view: a missing imgUrl shows the default drawable and a
        // missing name an empty label. This way a reused row does not keep the previous tag's icon
        // or text.
        if(bookTag.imgUrl != null){
            ImageLoader.getInstance().display(bookTag.imgUrl, holder.icon);
        }else{
            holder.icon.setImageResource(R.drawable.img_navdefault_1);
        }
        if(bookTag.name != null){
            holder.label.setText(bookTag.name);
        }else{
            holder.label.setText("");
        }
        return convertView;
    }

    /**
     * Icon and label of one row.
     */
    private final class TagViewHolder {
        public ImageView icon;
        public TextView label;
    }
}
