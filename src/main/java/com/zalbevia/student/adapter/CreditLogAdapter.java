/*
 * Binds a list of credit log entries to rows, each showing a message, a formatted creation date
 * and an optional signed credit amount. getView inflates a row only when no recycled view is
 * given, caching its three text views in a holder stored as the view's tag. Every later call for a
 * recycled row reads that holder back and rebinds all three views.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalbevia.util.TimeFormatter;
import com.zalbevia.student.R;
import com.zalbevia.student.response.vo.StudentCreditLog;

import java.util.List;

public class CreditLogAdapter extends ArrayAdapter<StudentCreditLog> {

    private LayoutInflater inflater;

    public CreditLogAdapter(Context context, int textViewResourceId, List<StudentCreditLog> creditLogList) {
        super(context, textViewResourceId, creditLogList);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Holds the row's text views so that recycled rows skip repeated findViewById lookups.
     */
    private final class CreditLogViewHolder{
        public TextView titleText;
        public TextView timeText;
        public TextView creditText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CreditLogViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_studentnotice, null);
            holder = new CreditLogViewHolder();

            convertView.setTag(holder);

            holder.titleText = (TextView)convertView.findViewById(R.id.item_studentnotice_title_text);
            holder.timeText = (TextView)convertView.findViewById(R.id.item_studentnotice_ctime_text);
            holder.creditText = (TextView)convertView.findViewById(R.id.item_studentnotice_credit_text);
        } else {
            holder = (CreditLogViewHolder)convertView.getTag();
        }

        StudentCreditLog item = getItem(position);

        // A null message leaves the title empty, so a recycled row never keeps the previous
        // entry's text.
        if(item.message!=null)
            holder.titleText.setText(item.message);
        else
            holder.titleText.setText("");

        // The date text is overwritten on every bind, so it needs no reset for recycled rows.
        holder.timeText.setText(TimeFormatter.formatDate(item.createTime));

        // A null credit hides the amount; otherwise it is made visible again, because a recycled
        // row may have been hidden before.
        if(item.credit!=null)
        {
            holder.creditText.setVisibility(View.VISIBLE);
            // Zero and positive amounts get a plus sign and green; negatives get red, with the
            // minus coming from the number itself: 5 shows "+5", 0 shows "+0", and -3 shows "-3".
            if(item.credit>=0){
                holder.creditText.setTextColor(getContext().getResources().getColor(R.color.green_a));
                holder.creditText.setText("+"+item.credit);
            }else{
                holder.creditText.setTextColor(getContext().getResources().getColor(R.color.red_a));
                holder.creditText.setText(""+item.credit);
            }
        }else{
            holder.creditText.setVisibility(View.GONE);
        }

        return convertView;
    }

}
