/*
 * Shows each RankingList as a titled row holding a NestedListView of students. On every bind a
 * StudentRankingAdapter is built over the list's studentList with the same type, so type decides
 * which metric every nested row displays.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.response.vo.RankingList;
import com.zalbevia.view.NestedListView;

import java.util.List;

public class RankingListAdapter extends ArrayAdapter<RankingList>{

    private LayoutInflater inflater;
    /**
     * Kept only to build the nested adapters in getView.
     */
    private Context context;
    /**
     * Passed unchanged to each StudentRankingAdapter, where 1, 2 and 3 pick the shown metric.
     */
    private int type;

    public RankingListAdapter(Context context, int resource,
                              List<RankingList> objects, int type) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankingListViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_rankinglist, null);
            holder = new RankingListViewHolder();
            convertView.setTag(holder);
            holder.name =(TextView)convertView.findViewById(R.id.item_rankinglist_name);
            holder.listView=(NestedListView)convertView.findViewById(R.id.item_rankinglist_listview);
        }
        else{
            holder = (RankingListViewHolder) convertView.getTag();
        }
        RankingList rankingList = getItem(position);
        holder.name.setText(rankingList.title);
        // Built anew on each bind, because a recycled row's nested list would otherwise keep
        // showing the previous ranking's students.
        StudentRankingAdapter studentRankingAdapter = new StudentRankingAdapter(context, R.layout.item_ranking, rankingList.studentList, type);
        holder.listView.setAdapter(studentRankingAdapter);
        return convertView;
    }

    private final class RankingListViewHolder{
        public TextView name;
        public NestedListView listView;
    }
}
