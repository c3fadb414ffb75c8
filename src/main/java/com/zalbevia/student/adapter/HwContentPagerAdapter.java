/*
 * Pager adapter that builds one page per homework question, with the question count and data
 * coming from the HomeworkManager singleton. Each page's views go into a holder stored in a map
 * keyed by question id. This lets the activity and the two click listeners refresh the foreign
 * text, its selection, its clickability and the translation toggle of a page already created. The
 * shared audioPlaying flag, set by HwQuestionClickListener, decides how bindForeignText colours
 * the text.
 */
package com.zalbevia.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.util.DensityUtil;
import com.zalbevia.student.R;
import com.zalbevia.student.activity.HwContentActivity;
import com.zalbevia.student.manager.AnimationManager;
import com.zalbevia.student.manager.AudioFileManager;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.student.response.vo.Topic;

import java.io.File;
import java.util.HashMap;

public class HwContentPagerAdapter extends PagerAdapter {

    Context context;
    private HwContentActivity activity;
    /**
     * Entries are added or replaced in instantiateItem. destroyItem does not remove them, so a
     * lookup can return a holder whose page is no longer in the container.
     */
    private HashMap<Integer,HwContentViewHolder> holders;
    /**
     * Stays false unless a student homework with a non-zero id exists and its homework config sets
     * translate to 3.
     */
    private boolean translateHidden;

    private AnimationManager animationManager;
    HomeworkManager homeworkManager;
    AudioFileManager audioPlayer;

    /**
     * Read by bindForeignText and updateSelection and written by HwQuestionClickListener, so all
     * pages share one playing state.
     */
    public boolean audioPlaying;

    public HwContentPagerAdapter(Context context){
        this.context = context;
        // The context must be a HwContentActivity, or this cast throws; bindForeignText and the
        // question listener also depend on it.
        this.activity = (HwContentActivity)context;
        holders = new HashMap<Integer, HwContentViewHolder>();

        animationManager = AnimationManager.getInstance();
        homeworkManager = HomeworkManager.getInstance(context);
        audioPlayer = AudioFileManager.getInstance(context);

        Homework homework = homeworkManager.getHomework();
        StudentHomework studentHomework = homeworkManager.getStudentHomework();

        // With no saved student homework, or with an id of 0, the config is never read and
        // translation stays visible.
        if (studentHomework != null && studentHomework.id != 0) {
            if (homework.hwConfig != null) {
                // 如果有设置
                if (homework.hwConfig.translate == 3) {
                    translateHidden = true;
                } else {
                    translateHidden = false;
                }
            }
        }
    }

    public Question getQuestion(int position){
        return homeworkManager.getQuestionAt(position);
    }

    @Override
    public int getCount() {
        return homeworkManager.getQuestionCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, so each page is bound fresh from the manager.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, which instantiateItem returns as the page
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast to Activity must succeed to reach its inflater; the page is added to the
        // container before it is bound.
        ViewGroup viewContainer = (ViewGroup)((Activity)context).getLayoutInflater().inflate(R.layout.item_hwcontent_question, null);
        container.addView(viewContainer);

        // 对 foreigntText 添加点击事件，用于播放,添加点击后改变背景
        Question question = getQuestion(position);
        HwContentViewHolder holder = new HwContentViewHolder();
        // A second page for the same question id replaces the earlier holder, so later refresh
        // calls reach only the newest one.
        holders.put(question.id, holder);
        holder.question = question;
        viewContainer.setTag(holder);

        holder.topicContainer = viewContainer.findViewById(R.id.item_hwcontent_topicimage_container);
        holder.topicImage = (ImageView)viewContainer.findViewById(R.id.item_hwcontent_topicimage);

        holder.foreignText = (TextView)viewContainer.findViewById(R.id.item_hwcontent_foreign_text);
        holder.nativeText = (TextView)viewContainer.findViewById(R.id.item_hwcontent_native_text);
        holder.translateContainer = viewContainer.findViewById(R.id.item_hwcontent_tran_container);
        holder.translateText = (TextView)viewContainer.findViewById(R.id.item_hwcontent_tran_text);
        holder.translateIcon = (ImageView)viewContainer.findViewById(R.id.item_hwcontent_tran_img);

        Homework homework = homeworkManager.getHomework();

        // Only homework type 1 shows the topic image area. The image comes from the local copy of
        // the topic's imgUrl, and the bundled topic background is used when the URL is empty or
        // the file has not been saved locally.
        if(homework.type == 1){
            holder.topicContainer.setVisibility(View.VISIBLE);
            Topic topic = homeworkManager.findTopicByQuestion(question);
            if(topic.imgUrl != null && topic.imgUrl.length() > 0){
                if(new File(homeworkManager.getLocalPath(topic.imgUrl)).exists()){
                    ImageLoader.getInstance().loadLocalImage(context, homeworkManager.getLocalPath(topic.imgUrl), holder.topicImage);
                }else{
                    holder.topicImage.setImageResource(R.drawable.bg_gendu_topic);
                }
            }else{
                holder.topicImage.setImageResource(R.drawable.bg_gendu_topic);
            }
        }else{
            holder.topicContainer.setVisibility(View.GONE);
        }

        bindForeignText(holder.foreignText, question);


        // Each page gets its own listener with its holder and question, so a tap plays or stops
        // that question's audio.
        holder.foreignText.setOnClickListener(new HwQuestionClickListener(this,holder,question));

        // The translation row and native text are hidden when the config hides translation or when
        // the question has no native text. Only then is no translate listener attached.
        if (translateHidden) {
            holder.translateContainer.setVisibility(View.GONE);
            holder.nativeText.setVisibility(View.GONE);
        } else {
            if (question.nativeText == null || question.nativeText.length() == 0) {
                holder.translateContainer.setVisibility(View.GONE);
                holder.nativeText.setVisibility(View.GONE);
            } else {
                holder.translateContainer.setVisibility(View.VISIBLE);
                holder.nativeText.setVisibility(View.VISIBLE);
                holder.nativeText.setText(question.nativeText);
                // The icon's selected state stands for "translation shown", so pages start with
                // the native text visible and the label reading "hide translation".
                holder.translateIcon.setSelected(true);
                updateTranslateText(holder);
                holder.translateContainer.setOnClickListener(new HwTranslateClickListener(this,holder));
            }
        }


        return viewContainer;
    }

    /**
     * Does nothing if no page has been created for this question yet. Otherwise it rebinds the
     * label and the foreign text, for example after an answer with word scores arrives.
     */
    public void refreshQuestion(Question question){
        HwContentViewHolder holder = holders.get(question.id);
        if(holder != null){
            updateTranslateText(holder);
            bindForeignText(holder.foreignText,question);
        }
    }

    /**
     * Syncs a page's foreign text selection with the shared audioPlaying flag and then rebinds its
     * colours; a null question is ignored.
     */
    public void updateSelection(Question question) {
        if(question != null){
            HwContentViewHolder holder = holders.get(question.id);
            if (holder != null) {
                holder.foreignText.setSelected(audioPlaying);
                bindForeignText(holder.foreignText, question);
            }
        }
    }

    /**
     * When the answer has word scores, the text is either highlighted word by word by the
     * activity, if audio is not playing, or drawn fully in blue_b while it plays. With no scores,
     * the colour is set on the view (blue_b while playing, black_d otherwise) and the plain text
     * is shown, with a fixed placeholder if it is null.
     */
    void bindForeignText(TextView foreignText, Question question){
        if(question.answer != null && question.answer.wordScores != null){
            if (!audioPlaying) {
                foreignText.setText(((HwContentActivity)context).highlightWords(question.foreignText, question.answer.wordScores));
            } else {
                foreignText.setText(DensityUtil.getColoredText(question.foreignText, context.getResources().getColor(R.color.blue_b)));
            }
        }else{
            if (audioPlaying) {
                foreignText.setTextColor(context.getResources().getColor(R.color.blue_b));
            } else {
                foreignText.setTextColor(context.getResources().getColor(R.color.black_d));
            }

            if(question.foreignText != null){
                foreignText.setText(question.foreignText);
            }else{
                foreignText.setText("暂无英文");
            }
        }
    }

    /**
     * Derives the label only from the translate icon's selected state: selected shows the "hide
     * translation" text, unselected shows "show translation".
     */
    void updateTranslateText(HwContentViewHolder holder){
        if(holder != null) {
            if (holder.translateIcon.isSelected()) {
                holder.translateText.setText("隐藏翻译");
            } else {
                holder.translateText.setText("显示翻译");
            }
        }
    }

    /**
     * Used to turn taps on a question's foreign text on or off. It has no effect if that page was
     * never created.
     */
    public void setQuestionClickable(Question question,boolean clickable){
        HwContentViewHolder holder = holders.get(question.id);
        if(holder != null){
            holder.foreignText.setClickable(clickable);
        }
    }


    public class HwContentViewHolder{
        public Question question;
        public View topicContainer;
        public ImageView topicImage;
        public TextView foreignText;
        public TextView nativeText;
        public View translateContainer;
        public TextView translateText;
        public ImageView translateIcon;
    }
}
