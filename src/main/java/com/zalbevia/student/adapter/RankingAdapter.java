/*
 * Fills the rows of a ranking list of StudentHomeworkBrief entries in list order. The first three
 * rows get medal backgrounds, and later rows show their 1-based rank as text. Each row also shows
 * a portrait, a name and, when present, a score with a star. A holder on the view tag caches the
 * child views, and every call resets each widget for recycled rows.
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
import com.zalbevia.student.response.vo.StudentHomeworkBrief;

import java.util.List;

public class RankingAdapter extends ArrayAdapter<StudentHomeworkBrief> {
    private LayoutInflater inflater;

    public RankingAdapter(Context context, int textViewResourceId, List<StudentHomeworkBrief> objects) {
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankingViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ranking, null);
            holder = new RankingViewHolder();
            convertView.setTag(holder);
            holder.rankText = (TextView)convertView.findViewById(R.id.item_ranking_num);
            holder.portrait = (ImageView)convertView.findViewById(R.id.item_ranking_portrait);
            holder.nameText = (TextView)convertView.findViewById(R.id.item_ranking_name);
            holder.scoreText = (TextView)convertView.findViewById(R.id.item_ranking_count);
            holder.starIcon = (ImageView)convertView.findViewById(R.id.item_ranking_icon);
        } else {
            holder = (RankingViewHolder)convertView.getTag();
        }

        StudentHomeworkBrief shb = getItem(position);

        // Rank comes from list position, not from the score, so the list must already be sorted.
        // Positions 0 to 2 show medals with empty text, and position 3 shows "4" on a white
        // background.
        if (position == 0) {
            holder.rankText.setBackgroundResource(R.drawable.ic_rank_1);
            holder.rankText.setText("");
        } else if (position == 1) {
            holder.rankText.setBackgroundResource(R.drawable.ic_rank_2);
            holder.rankText.setText("");
        } else if (position == 2) {
            holder.rankText.setBackgroundResource(R.drawable.ic_rank_3);
            holder.rankText.setText("");
        } else {
            holder.rankText.setBackgroundResource(R.color.white);
            // Position + 1 turns the 0-based position into a displayed rank; concatenating ""
            // makes it a String, so setText does not treat it as a resource id.
            holder.rankText.setText((position + 1) + "");
        }

        // A null portrait URL shows the default head image rather than leaving a recycled row's
        // portrait.
        if (shb.portraitUrl != null) {
            ImageLoader.getInstance().loadImage(shb.portraitUrl, holder.portrait);
        } else {
            holder.portrait.setImageResource(R.drawable.img_head);
        }

        holder.nameText.setText(shb.name);
        // Score is an object, so null means no score. The score text and star are hidden then, and
        // both are shown again when the next item has one.
        if (shb.score != null) {
            holder.scoreText.setVisibility(View.VISIBLE);
            holder.starIcon.setVisibility(View.VISIBLE);
            // Concatenating "" shows the number as text, for example a score of 95 shows "95".
            holder.scoreText.setText(shb.score + "");
            holder.starIcon.setImageResource(R.drawable.ic_rankstar);
        } else {
            holder.scoreText.setVisibility(View.GONE);
            holder.starIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    private final class RankingViewHolder {
        public TextView rankText;
        public ImageView portrait;
        public TextView nameText;
        public TextView scoreText;
        public ImageView starIcon;
    }
}
