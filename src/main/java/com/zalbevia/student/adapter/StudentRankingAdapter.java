/*
 * Renders one student per row in a ranking list: place badge or number, portrait, name, and a
 * count with an icon chosen by type. Rows are recycled through a holder kept as the view tag, so
 * each bind resets the rank background and text and the portrait. The position in the list, not
 * any field of the item, decides the place shown. Type 1 shows score divided by 20 with a star
 * icon. Type 2 shows answerLength as minutes with a clock icon. Type 3 shows likeCount with a hand
 * icon.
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
import com.zalbevia.student.response.vo.StudentRankingBrief;

import java.util.List;

public class StudentRankingAdapter extends ArrayAdapter<StudentRankingBrief> {

    private LayoutInflater inflater;
    /**
     * Only 1, 2 and 3 set count and icon; any other value leaves both as the row last had them.
     */
    private int type;

    public StudentRankingAdapter(Context context, int resource,
                                 List<StudentRankingBrief> objects, int type) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudentRankingViewHolder holder = null;
        if(convertView==null){
            convertView = inflater.inflate(R.layout.item_ranking, null);
            holder = new StudentRankingViewHolder();
            convertView.setTag(holder);
            holder.rank=(TextView)convertView.findViewById(R.id.item_ranking_num);
            holder.portrait=(ImageView)convertView.findViewById(R.id.item_ranking_portrait);
            holder.name=(TextView)convertView.findViewById(R.id.item_ranking_name);
            holder.count=(TextView)convertView.findViewById(R.id.item_ranking_count);
            holder.icon=(ImageView)convertView.findViewById(R.id.item_ranking_icon);
        }
        else{
            holder = (StudentRankingViewHolder) convertView.getTag();
        }
        StudentRankingBrief studentRanking = getItem(position);
        // The first three places show medal drawables with empty text, which clears any number a
        // recycled row showed. Later places get a white background and their 1-based place, e.g.
        // position 3 shows "4".
        if(position ==0){
            holder.rank.setBackgroundResource(R.drawable.ic_rank_1);
            holder.rank.setText("");
        }
        else if(position ==1){
            holder.rank.setBackgroundResource(R.drawable.ic_rank_2);
            holder.rank.setText("");
        }
        else if(position ==2){
            holder.rank.setBackgroundResource(R.drawable.ic_rank_3);
            holder.rank.setText("");
        }
        else{
            holder.rank.setBackgroundResource(R.color.white);
            holder.rank.setText(""+(position+1));
        }

        // A null URL sets the default head image, so a recycled row does not keep another
        // student's portrait.
        if(studentRanking.portraitUrl!=null){
            ImageLoader.getInstance().loadImage(studentRanking.portraitUrl, holder.portrait);
        }
        else{
            holder.portrait.setImageResource(R.drawable.img_head);
        }

        holder.name.setText(studentRanking.name);
        if(type==1){
            holder.count.setText(""+(studentRanking.score/20));
            holder.icon.setImageResource(R.drawable.ic_rankstar);
        }
        else if(type==2){
            // Dividing by 60000 reads answerLength as milliseconds and shows whole minutes with
            // the Chinese word for minutes, e.g. 120000 gives 2.
            holder.count.setText((studentRanking.answerLength/60000)+"分钟");
            holder.icon.setImageResource(R.drawable.ic_ranktime);
        }
        else if(type==3){
            holder.count.setText(""+studentRanking.likeCount);
            holder.icon.setImageResource(R.drawable.ic_rankhand);
        }

        return convertView;
    }

    private final class StudentRankingViewHolder{
        public TextView rank;
        public ImageView portrait;
        public TextView name;
        public TextView count;
        public ImageView icon;
    }
}
