/*
 * Lists a student's homework in one of two modes fixed at construction. Mode 1 shows the publish
 * time, a rejected tag, a deadline countdown and the classmates who finished. Mode 2 shows the
 * finish time and either a teacher score or a give-up notice. getView builds or reuses a tagged
 * holder, then rebinds the title, time, deadline label, type badge and the mode's bottom section
 * from the item's status and type. Any mode other than 1 takes the mode 2 bottom section but sets
 * no time text.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalbevia.util.TimeFormatter;
import com.zalbevia.student.R;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.student.response.vo.StudentHomeworkBrief;

import java.util.List;

public class StudentHomeworkAdapter extends ArrayAdapter<StudentHomework> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The value 1 or 2 selects the layout; it never changes after construction, so setup done only
     * at inflation can depend on it.
     */
    private int mode;

    public StudentHomeworkAdapter(Context context, int textViewResourceId, List<StudentHomework> homeworkList, int mode) {
        super(context, textViewResourceId, homeworkList);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mode=mode;
    }

    /**
     * Groups the header, body, score, give-up and finish-info views of one row; the holder is
     * stored as the row's tag.
     */
    public final class StudentHomeworkViewHolder{
        //以下为头部
        public TextView typeText;
        public ImageView typeImage;
        public TextView rejectText;
        public TextView deadlineText;

        //以下为主体部分
        public TextView titleText;
        public TextView timeText;

        public View scoreContainer;
        public TextView scoreText;
        public RatingBar scoreRating;
        public ImageView medalImage;

        //以下为已评作业
        public View giveUpContainer;

        //以下为去做作业
        public View finishInfoContainer;
        public LinearLayout finishPortraitList;
        public TextView finishInfoText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudentHomeworkViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_studenthw_list, null);
            holder = new StudentHomeworkViewHolder();

            convertView.setTag(holder);

            holder.typeText=(TextView)convertView.findViewById(R.id.item_studenthwlist_type_text);
            holder.typeImage=(ImageView)convertView.findViewById(R.id.item_studenthwlist_type_img);
            holder.rejectText=(TextView)convertView.findViewById(R.id.item_studenthwlist_reject_text);
            holder.deadlineText=(TextView)convertView.findViewById(R.id.item_studenthwlist_deadline);

            holder.titleText=(TextView)convertView.findViewById(R.id.item_studenthwlist_title);
            holder.timeText=(TextView)convertView.findViewById(R.id.item_studenthwlist_time);

            holder.scoreContainer=convertView.findViewById(R.id.item_studenthwlist_score_container);
            holder.scoreText=(TextView)convertView.findViewById(R.id.item_studenthwlist_score);
            holder.scoreRating=(RatingBar)convertView.findViewById(R.id.item_studenthwlist_score_rating);
            holder.medalImage=(ImageView)convertView.findViewById(R.id.item_studenthwlist_score_medal_img);
            // Indicator mode makes the rating display-only, so taps cannot change a shown score.
            holder.scoreRating.setIsIndicator(true);

            holder.giveUpContainer=convertView.findViewById(R.id.item_studenthwlist_giveup_container);

            holder.finishInfoContainer=convertView.findViewById(R.id.item_studenthwlist_finishinfo_container);
            holder.finishPortraitList=(LinearLayout)convertView.findViewById(R.id.item_studenthwlist_finishinfo_list);
            holder.finishInfoText=(TextView)convertView.findViewById(R.id.item_studenthwlist_finishinfo_text);

            // This is done only for new rows, which is enough because mode is fixed; the id is the
            // same one that scoreText uses.
            View scoreView=convertView.findViewById(R.id.item_studenthwlist_score);
            if(mode==1){
                scoreView.setVisibility(View.GONE);
            }else if(mode==2){
                scoreView.setVisibility(View.VISIBLE);
            }

        } else {
            holder = (StudentHomeworkViewHolder)convertView.getTag();
        }

        StudentHomework item = getItem(position);

        holder.titleText.setText(item.title);

        if(mode==1){
            holder.timeText.setText(TimeFormatter.formatTime(item.publishTime));
        }else if(mode==2){
            holder.timeText.setText(TimeFormatter.formatTime(item.finishTime));
        }

        String timeLabel = null;
        // Status 1 shows a countdown to the deadline, and statuses 2 and 3 compare the finish time
        // with it; all other statuses leave the label empty.
        if(item.status==1){
            if(item.deadlineTime!=null){
                long r=item.deadlineTime- System.currentTimeMillis();
                // A deadline that has passed or is exactly now shows the deadline-passed label and
                // selects the text view.
                if(r<=0){
                    timeLabel="已截止";
                    holder.deadlineText.setSelected(true);
                }
                else{
                    holder.deadlineText.setSelected(false);

                    // The remaining milliseconds are split into days, hours, minutes and seconds,
                    // with months counted as whole 30-day blocks: 90,061,000 ms gives d=1, h=1,
                    // min=1 and s=1, and 45 days gives m=1.
                    long d = r/(24*3600*1000l);
                    long m = d/30;
                    r = r - d*(24*3600*1000l);
                    long h = r/(3600*1000l);
                    r = r - h*(3600*1000l);
                    long min = r/(60*1000l);
                    r = r - min*(60*1000l);
                    long s = r/1000l;

                    // The largest nonzero unit wins, so the 90,061,000 ms case reads as 1 day;
                    // with under one second left, every unit is zero and no label is set.
                    if(m>0){
                        timeLabel=m+"个月后截止";
                    }else if(d>0&&d<30){
                        timeLabel=d+"天后截止";
                    }else if(h>0&&h<24){
                        timeLabel=h+"小时后截止";
                    }else if(min>0&&min<60){
                        timeLabel=min+"分钟后截止";
                    }else if(s>0&&s<60){
                        timeLabel=s+"秒后截止";
                    }
                }
            }
        }else if(item.status==2||item.status==3){
            if(item.deadlineTime!=null){
                // A negative difference means the homework was finished after the deadline, which
                // is shown in red_b with the finished-late label.
                long r=item.deadlineTime- item.finishTime;
                if(r<0){
                    holder.deadlineText.setTextColor(context.getResources().getColor(R.color.red_b));
                    timeLabel="超时完成";
                }
            }
        }
        // A missing label clears the text, so a recycled row does not keep the previous item's
        // label.
        if(timeLabel!=null)
            holder.deadlineText.setText(timeLabel);
        else
            holder.deadlineText.setText("");

        // Unknown types show no type text or icon, as a new row does.
        switch (item.type){
            // Types 1, 9 and 10 share one badge, and types 3 and 5 share another.
            case 1:
            case 10:
            case 9:
                holder.typeText.setText("听读");
                holder.typeText.setTextColor(context.getResources().getColor(R.color.red_a));
                holder.typeImage.setImageResource(R.drawable.ic_gendu);
                break;
            case 4:
                holder.typeText.setText("配音");
                holder.typeText.setTextColor(context.getResources().getColor(R.color.green_a));
                holder.typeImage.setImageResource(R.drawable.ic_peiyin);
                break;
            case 3:
            case 5:
                holder.typeText.setText("录像");
                holder.typeText.setTextColor(context.getResources().getColor(R.color.blue_a));
                holder.typeImage.setImageResource(R.drawable.ic_luzhi);
                break;
            case 6:
                holder.typeText.setText("点读");
                holder.typeText.setTextColor(context.getResources().getColor(R.color.yellow_c));
                holder.typeImage.setImageResource(R.drawable.ic_clickread);
                break;
            case 11:
                holder.typeText.setText("选择");
                holder.typeText.setTextColor(context.getResources().getColor(R.color.green_a));
                holder.typeImage.setImageResource(R.drawable.ic_choice);
                break;
            default:
                holder.typeText.setText("");
                holder.typeImage.setImageDrawable(null);
                break;
        }

        // The rejected tag is shown or hidden only in mode 1.
        if(mode==1){
            if(item.isRejected){
                holder.rejectText.setVisibility(View.VISIBLE);
            }else{
                holder.rejectText.setVisibility(View.GONE);
            }
        }

        if(mode==1){
            holder.scoreContainer.setVisibility(View.GONE);
            holder.giveUpContainer.setVisibility(View.GONE);
            holder.finishInfoContainer.setVisibility(View.VISIBLE);

            // The portraits are cleared first because the list is rebuilt on every bind; without
            // this, a recycled row would keep its old portraits.
            holder.finishPortraitList.removeAllViews();
            String infoLabel = null;
            // Portraits come from finishedStudentsRanking, which may be null even when the count
            // is positive; in that case only the text appears.
            if(item.totalFinishedCount>0){
                if(item.finishedStudentsRanking!=null){
                    for(StudentHomeworkBrief b:item.finishedStudentsRanking){
                        // Inflating against the list without attaching gives the child its layout
                        // params, and addView then attaches it once.
                        View view=inflater.inflate(R.layout.item_finish_portrait,holder.finishPortraitList,false);
                        ImageView portraitImage=(ImageView)view.findViewById(R.id.item_finish_portrait_img);
                        ImageView medalImage=(ImageView)view.findViewById(R.id.item_finish_portrait_medal_img);
                        ImageLoader.getInstance().load(b.portraitUrl,portraitImage);
                        // The null check keeps a missing medal type from failing on unboxing; only
                        // type 1 shows the medal.
                        if(b.medalType!=null&&b.medalType==1){
                            medalImage.setVisibility(View.VISIBLE);
                        }else{
                            medalImage.setVisibility(View.GONE);
                        }
                        holder.finishPortraitList.addView(view);
                    }
                }
                // More than four finishers uses the form with a leading "等", so 7 reads as
                // 等7位同学完成了作业 while 3 reads as 3位同学完成了作业; a count of zero or fewer shows the
                // be-the-first message.
                if(item.totalFinishedCount>4)
                    infoLabel="等"+item.totalFinishedCount+"位同学完成了作业";
                else
                    infoLabel=item.totalFinishedCount+"位同学完成了作业";
            }else{
                infoLabel="其他同学还没有完成作业，赶紧来当第一名吧";
            }
            holder.finishInfoText.setText(infoLabel);

        }else{
            holder.finishInfoContainer.setVisibility(View.GONE);
            // Status 4 shows the give-up notice in place of the score.
            if(item.status==4){
                holder.giveUpContainer.setVisibility(View.VISIBLE);
                holder.scoreContainer.setVisibility(View.GONE);
            }else{
                holder.giveUpContainer.setVisibility(View.GONE);
                holder.scoreContainer.setVisibility(View.VISIBLE);
                if(item.score!=null){
                    holder.scoreText.setText("老师评分");
                    // Both the star count and the rating use 20 points per star, and the star
                    // count uses integer division: fullScore 100 with score 85 gives 5 stars rated
                    // 4.25, while fullScore 90 gives 4 stars.
                    holder.scoreRating.setNumStars(item.fullScore/20);
                    holder.scoreRating.setVisibility(View.VISIBLE);
                    holder.scoreRating.setRating(item.score/20f);
                }else{
                    holder.scoreText.setText("等待老师评分");
                    holder.scoreRating.setVisibility(View.GONE);
                }
                // The medal shows only for medal type 1, as in the finisher portraits above.
                if(item.medalType!=null&&item.medalType==1){
                    holder.medalImage.setVisibility(View.VISIBLE);
                }else {
                    holder.medalImage.setVisibility(View.GONE);
                }
            }

        }

        return convertView;
    }

}
