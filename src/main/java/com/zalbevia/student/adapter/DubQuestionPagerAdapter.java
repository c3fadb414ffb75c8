/*
 * Supplies a ViewPager with one page per question of the current homework. Questions, their count
 * and the current question are read from HomeworkManager on each call rather than held in a list.
 * Each built page gets a QuestionHolder stored by question id, so later updates to the current
 * question find its views: the translation toggle, the audio playing state and the highlighted
 * foreign text. getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the pager
 * rebuild every page.
 */
package com.zalbevia.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.activity.HwDubActivity;
import com.zalbevia.student.manager.AnimationManager;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.util.DensityUtil;

import java.util.HashMap;

public class DubQuestionPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Keyed by question id, not position. instantiateItem adds entries and nothing removes them,
     * so a rebuilt page overwrites its earlier holder.
     */
    private HashMap<Integer, QuestionHolder> holders;
    /**
     * Package-private, and false unless the constructor sets it.
     */
    boolean translateEnabled;
    private AnimationManager animationManager;
    private HomeworkManager homeworkManager;

    public DubQuestionPagerAdapter(Context context) {

        this.context = context;
        holders = new HashMap<>();
        homeworkManager = HomeworkManager.getInstance(context);
        animationManager = AnimationManager.getInstance();

        // translateEnabled is set only when a student homework with a non-zero id exists and the
        // homework has a config. A translate value of 2 turns it on and any other value turns it
        // off; otherwise it keeps the default false. Once studentHomework passes the check,
        // homework must be non-null.
        Homework homework = homeworkManager.getHomework();
        StudentHomework studentHomework = homeworkManager.getStudentHomework();
        if (studentHomework != null && studentHomework.id != 0 && homework.hwConfig != null) {
            if (homework.hwConfig.translate == 2) {
                translateEnabled = true;
            } else {
                translateEnabled = false;
            }
        }
    }

    public Question getQuestion(int position) {
        return homeworkManager.getQuestionAt(position);
    }

    @Override
    public int getCount() {
        return homeworkManager.getQuestionCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so each
        // page is rebuilt through instantiateItem with current questions and counts.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object returned by instantiateItem is the page view itself. That is why removing it
        // here, and the identity test in isViewFromObject, are enough.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The cast requires the constructor's context to be an Activity. The view is inflated
        // without a parent and then added to the container by hand.
        ViewGroup view = (ViewGroup) ((Activity)context).getLayoutInflater().inflate(R.layout.item_hwdetail_question, null);
        container.addView(view);

        Question question = getQuestion(position);
        QuestionHolder holder = new QuestionHolder();
        // Registering the holder before its views are filled lets updateTranslateButton and
        // updateForeignText below look it up by id.
        holders.put(question.id, holder);
        holder.question = question;
        view.setTag(holder);
        holder.indexText = (TextView) view.findViewById(R.id.item_hwdetail_question_index_text);

        // 外文
        holder.foreignContainer = view.findViewById(R.id.item_hwdetail_foreign_container);
        holder.playingImage = (ImageView) view.findViewById(R.id.item_hwdetail_playing_img);
        holder.foreignText = (TextView) view.findViewById(R.id.item_hwdetail_foreign_text);

        // translate
        holder.translateContainer = view.findViewById(R.id.item_hwdetail_tran_container);
        holder.translateButton = (TextView) view.findViewById(R.id.item_hwdetail_tran_btn);
        holder.translateText = (TextView) view.findViewById(R.id.item_hwdetail_tran_text);

        // Example: position 0 of 5 questions shows 1/5.
        holder.indexText.setText((position + 1) + "/" + homeworkManager.getQuestionCount());

        if (question.foreignText != null) {
            holder.foreignText.setText(question.foreignText);
        }
        // Raised and made clickable so taps on the foreign text reach ForeignTextClickListener
        // rather than the views behind it.
        holder.foreignContainer.bringToFront();
        holder.foreignContainer.setClickable(true);
        holder.foreignContainer.setOnClickListener(new ForeignTextClickListener(this));


        // The translation row is hidden when the config's translate value is 3 or when the
        // question has no native text (null or empty). Otherwise it is shown and its button gets a
        // listener.
        if (homeworkManager.getHomework().hwConfig != null && homeworkManager.getHomework().hwConfig.translate == 3) {
            holder.translateContainer.setVisibility(View.GONE);
        } else if (question.nativeText == null || question.nativeText.equals("")) {
            holder.translateContainer.setVisibility(View.GONE);
        } else {
            holder.translateContainer.bringToFront();
            holder.translateContainer.setVisibility(View.VISIBLE);
            holder.translateButton.setOnClickListener(new TranslateClickListener(this));
        }
        // updateTranslateButton acts on the current question's page, which may not be the page
        // just built.
        updateTranslateButton();
        updateForeignText(question);

        return view;
    }

    /**
     * The button's selected state follows translateEnabled. Selected shows the hide label and the
     * native text, or a placeholder when the question or its text is missing. Unselected shows the
     * translate label and clears the text.
     */
    public void updateTranslateButton() {

        QuestionHolder holder = holders.get(homeworkManager.getCurrentQuestion().id);
        if (holder != null) {
            if (translateEnabled) {
                holder.translateButton.setSelected(true);
            } else {
                holder.translateButton.setSelected(false);
            }
            // 重置一下
            if (!holder.translateButton.isSelected()) {
                holder.translateButton.setText("翻译");
                holder.translateButton.setTextColor(context.getResources().getColor(R.color.blue_c));
                holder.translateText.setText("");
            } else {
                // 更新翻译内容
                holder.translateButton.setText("隐藏");
                holder.translateButton.setTextColor(context.getResources().getColor(R.color.black_c));
                if (holder.question != null && holder.question.nativeText != null) {
                    holder.translateText.setText(holder.question.nativeText);
                } else {
                    holder.translateButton.setText("隐藏");
                    holder.translateButton.setTextColor(context.getResources().getColor(R.color.black_c));
                    if (holder.translateText != null) {
                        if (holder.question != null && holder.question.nativeText != null) {
                            holder.translateText.setText(holder.question.nativeText);
                        } else {
                            holder.translateText.setText("暂无");
                        }
                    }
                }
            }
        }
    }

    public void updateForeignText(Question question) {

        QuestionHolder holder = holders.get(question.id);
        if (holder != null) {
            setForeignText(holder.foreignText, question);
        }
    }

    /**
     * Word scores on the question's answer produce highlighted text, which requires the context to
     * be an HwDubActivity. Without scores it falls back to the plain foreign text, or a
     * placeholder when that is null.
     */
    private void setForeignText(TextView view, Question question) {
        if (question.answer != null && question.answer.wordScores != null) {
            view.setText(((HwDubActivity)context).highlightWords(question.foreignText, question.answer.wordScores));
        } else if (question.foreignText != null) {
            view.setText(question.foreignText);
        } else {
            view.setText("暂无英文");
        }
    }

    public class QuestionHolder {

        public Question question;
        public TextView indexText;
        public View foreignContainer;
        public ImageView playingImage;
        public TextView foreignText;
        public View translateContainer;
        public TextView translateButton;

        public TextView translateText;
    }

    /**
     * Selects the current question's foreign row, starts the playing animation on its icon and
     * recolours the whole foreign text. It does nothing if that page has not been built.
     */
    public void playAudio() {
        QuestionHolder holder = holders.get(homeworkManager.getCurrentQuestion().id);
        if (holder != null) {
            holder.foreignContainer.setSelected(true);
            animationManager.startAnimation(holder.playingImage, R.drawable.ic_trumpet, R.drawable.question_audio_play);
            holder.foreignText.setText(DensityUtil.getColoredText(homeworkManager.getCurrentQuestion().foreignText, context.getResources().getColor(R.color.blue_b)));
        }
    }

    /**
     * Clears the selection and sets the text colour, then rewrites the text through
     * updateForeignText. That swaps the colouring from playAudio for score highlighting where
     * scores exist.
     */
    public void stopAudio() {
        QuestionHolder holder = holders.get(homeworkManager.getCurrentQuestion().id);
        if (holder != null) {
            holder.foreignContainer.setSelected(false);
            holder.foreignText.setTextColor(context.getResources().getColor(R.color.black_d));
            updateForeignText(homeworkManager.getCurrentQuestion());
        }
    }

}
