/*
 * Renders the options of one choice question, each row with a letter and optional text, image and
 * audio. Each row's selected state comes from the question's answer.selectionIdList, which
 * OptionClickListener edits on tap, while AudioClickListener plays option audio. Both listeners
 * reach the managers and the question through this adapter's package-private fields. Image and
 * audio URLs are mapped to local paths through the homework manager before use.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.activity.HwSelectActivity;
import com.zalbevia.student.manager.AnimationManager;
import com.zalbevia.student.manager.AudioFileManager;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.QuestionSelection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionOptionAdapter extends ArrayAdapter<QuestionSelection> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * These fields are package-private so that the click listeners in this package use the same
     * managers and question.
     */
    AudioFileManager audioManager;
    HomeworkManager homeworkManager;
    AnimationManager animationManager;
    Question question;
    private HwSelectActivity activity;

    /**
     * Maps each option to the holder most recently bound to it; because holders are recycled, one
     * holder can appear under several options.
     */
    private Map<QuestionSelection,QuestionOptionViewHolder> optionHolders;

    /**
     * The context must be an HwSelectActivity, because it is cast here for its isReadOnly flag and
     * resources; any other context throws ClassCastException.
     */
    public QuestionOptionAdapter(Context context, int textViewResourceId, List<QuestionSelection> options,Question question) {
        super(context, textViewResourceId, options);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.audioManager=AudioFileManager.getInstance(context);
        this.homeworkManager=HomeworkManager.getInstance(context);
        this.animationManager=AnimationManager.getInstance();
        this.question=question;
        this.activity = (HwSelectActivity)context;
        optionHolders=new HashMap<QuestionSelection,QuestionOptionViewHolder>();
    }


    public final class QuestionOptionViewHolder{
        public RelativeLayout root;
        public View container;
        public TextView idText;
        public TextView text;
        public View imageContainer;
        public ImageView image;
        public RelativeLayout audioContainer;
        public ImageView audioPlayImage;
        public TextView audioLengthText;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionOptionViewHolder holder = null;

        QuestionSelection item = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_questionoption, null);
            holder = new QuestionOptionViewHolder();

            convertView.setTag(holder);
            holder.root = (RelativeLayout)convertView.findViewById(R.id.questionoption_root);
            holder.container = convertView.findViewById(R.id.questionoption_container);
            holder.idText=(TextView)convertView.findViewById(R.id.questionoption_id);
            holder.text=(TextView)convertView.findViewById(R.id.questionoption_text);
            holder.imageContainer=convertView.findViewById(R.id.questionoption_image_container);
            holder.image=(ImageView)convertView.findViewById(R.id.questionoption_image);
            holder.audioContainer=(RelativeLayout)convertView.findViewById(R.id.questionoption_audio_container);
            holder.audioPlayImage=(ImageView)convertView.findViewById(R.id.questionoption_audioplay_img);
            holder.audioLengthText=(TextView)convertView.findViewById(R.id.questionoption_audiolength_text);
        } else {
            holder = (QuestionOptionViewHolder)convertView.getTag();
        }

        optionHolders.put(item,holder);

        //选择的选项绑定在对应的holder上
        if(question.answer.selectionIdList.contains(item.id))
            holder.container.setSelected(true);
        else
            holder.container.setSelected(false);

        // A fresh listener on each bind ties the recycled row to its current option. Registering a
        // click listener makes a view clickable again, so the status check must come after it;
        // when the student homework status is anything but 1, the row ignores taps.
        holder.root.setOnClickListener(new OptionClickListener(this, holder, item));

        if(1!=homeworkManager.getStudentHomework().status)
            holder.root.setClickable(false);

        // Letters follow position: 0 gives A and 2 gives C.
        char c=(char)('A'+position);
        holder.idText.setText(""+c);

        // Correct options are marked only in read-only mode, with a selected letter background and
        // white text; every other case resets to unselected black_d, so recycled rows lose the
        // mark.
        if(activity.isReadOnly){
            if(item.isAnswer){
                holder.idText.setSelected(true);
                holder.idText.setTextColor(activity.getResources().getColor(R.color.white));
            }else{
                holder.idText.setSelected(false);
                holder.idText.setTextColor(activity.getResources().getColor(R.color.black_d));
            }
        }else{
            holder.idText.setSelected(false);
            holder.idText.setTextColor(activity.getResources().getColor(R.color.black_d));
        }

        // Null or empty text hides the text view; the image and audio parts below follow the same
        // rule.
        if(item.text!=null && item.text.length()>0){
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(item.text);
        }else{
            holder.text.setVisibility(View.GONE);
        }
        if(item.imageUrl!=null && item.imageUrl.length()>0){
            holder.imageContainer.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(context,homeworkManager.getLocalPath(item.imageUrl),holder.image);
        }else{
            holder.imageContainer.setVisibility(View.GONE);
        }
        if(item.audioUrl!=null && item.audioUrl.length()>0){
            holder.audioContainer.setVisibility(View.VISIBLE);
            long len= audioManager.getDuration(homeworkManager.getLocalPath(item.audioUrl));
            // The duration in milliseconds is cut to one decimal second: 2345 ms gives 23.45
            // tenths, which truncates to 23 and is shown as "2.3s".
            holder.audioLengthText.setText(((int)(len/1000.0*10)/10.0)+"s");
            holder.audioContainer.setOnClickListener(new AudioClickListener(this,holder,item));
        }else{
            holder.audioContainer.setVisibility(View.GONE);
        }

        return convertView;
    }

}
