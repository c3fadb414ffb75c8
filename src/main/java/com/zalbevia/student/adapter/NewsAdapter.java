/*
 * Fills news list rows with an image, title and formatted creation time from each News item. A new
 * row is inflated and its three views cached in a NewsViewHolder set as the view tag. A recycled
 * row gets that holder back from its tag, so findViewById runs once per row. Each bind overwrites
 * all three views, so nothing from a row's earlier item stays visible.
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
import com.zalbevia.student.response.vo.News;
import com.zalbevia.util.TimeFormatter;

import java.util.List;

public class NewsAdapter extends ArrayAdapter<News> {


    private LayoutInflater inflater;



    public NewsAdapter(Context context, int textViewResourceId,
                       List<News> objects) {
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_newslist, null);
            holder = new NewsViewHolder();
            convertView.setTag(holder);
            holder.image = (ImageView)convertView.findViewById(R.id.item_newslist_img);
            holder.title = (TextView)convertView.findViewById(R.id.item_newslist_name);
            holder.time = (TextView)convertView.findViewById(R.id.item_newslist_time);
        }
        else{
            holder = (NewsViewHolder) convertView.getTag();
        }

        News news = getItem(position);
        // Without a URL the placeholder drawable is set explicitly, otherwise a recycled row would
        // keep the previous item's picture; with one, ImageLoader fills the view.
        if(news.imgUrl != null){
            ImageLoader.getInstance().loadImage(news.imgUrl, holder.image);
        }else{
            holder.image.setImageResource(R.drawable.img_showbg);
        }
        holder.title.setText(news.title);
        // A missing time clears the text instead of leaving the previous row's formatted time.
        if(news.createTime!=null){
            holder.time.setText(TimeFormatter.formatTime(news.createTime));
        }
        else{
            holder.time.setText("");
        }
        return convertView;
    }

    private final class NewsViewHolder {
        public ImageView image;
        public TextView title;
        public TextView time;
    }

}
