/*
 * Binds homework questions into list rows. Choice questions show their options and results;
 * spoken-answer questions show record, playback and re-record controls; most questions can also
 * show a teacher comment area. getView reuses a ViewHolder, records which question each holder
 * shows, then calls bindTitle, then bindAnswerArea or bindRecordArea by type, then bindComment.
 * The listener classes share the adapter's player, playingQuestion and playingType to know which
 * audio is active. Recording results return through stopRecording and the activity to
 * showRecordPrompt or showRecordPlayback, which find the row through the holder map.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.activity.HwSelectActivity;
import com.zalbevia.student.manager.AnimationManager;
import com.zalbevia.student.manager.AudioFileManager;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.QuestionSelection;
import com.zalbevia.view.NestedListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SelectQuestionAdapter extends ArrayAdapter<Question> {

    /**
     * Caches a row's child views so a recycled row skips findViewById. One layout holds both the
     * choice area and the record area, and binding toggles which one is visible.
     */
    public final class ViewHolder {
        public TextView titleAudioLength;
        public RelativeLayout selectContainer;
        public ImageView resultImage;
        public TextView titleText;
        public View titleAudioContainer;
        public ImageView titleAudioImage;
        public NestedListView optionList;
        public View optionRightContainer;
        public TextView optionRightText;
        public TextView optionAnswerText;
        public LinearLayout qaContainer;
        public ImageView recordButton;
        public RelativeLayout stopRecordContainer;
        public ImageView stopRecordImage;
        public RelativeLayout playContainer;
        public ImageView playImage;
        public TextView recordLengthText;
        public TextView recordTipText;
        public View commentContainer;
        public View commentRatingContainer;
        public RatingBar commentRatingBar;
        public View commentMessageContainer;
        public View commentVoiceContainer;
        public ImageView commentVoiceImage;
        public TextView commentVoiceLength;
        public TextView commentText;
    }

    private Context context;

    private LayoutInflater inflater;

    /**
     * A new option adapter replaces this one on each choice-question bind; only the latest is
     * kept.
     */
    private QuestionOptionAdapter optionAdapter;

    /**
     * Holder bound to each question, filled in getView. Lookups return null for questions never
     * shown or whose holder was recycled for another question.
     */
    private Map<Question, ViewHolder> viewHolders;

    /**
     * Shared by every row and by the listener classes; getView checks isPlaying before resuming
     * any animation.
     */
    AudioFileManager audioPlayer;

    /**
     * The question whose audio was last started from any row. It stays set after playback stops,
     * which is why every check also asks the player isPlaying.
     */
    Question playingQuestion;

    /**
     * Which audio of playingQuestion was started: 1 is the question audio, 2 is the student's
     * recording, 3 is the voice comment. getView's switch resumes no animation for any other
     * value.
     */
    byte playingType;

    HomeworkManager homeworkManager;

    AnimationManager animationHelper;

    /**
     * Listeners reach the activity's mask views, timer, permission and file calls through this
     * field.
     */
    HwSelectActivity activity;

    /**
     * Set by RecordStateListener when a granted recording begins; it stays null until then, so
     * stopRecording checks for null.
     */
    AnimationDrawable recordingAnimation;

    /**
     * 构造器
     * 
     * @param context
     * @param textViewResourceId
     * @param objects
     */
    public SelectQuestionAdapter(Context context, int textViewResourceId, List<Question> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        // The cast throws ClassCastException unless the context is a HwSelectActivity.
        this.activity = (HwSelectActivity) context;

        this.inflater = LayoutInflater.from(this.context);
        // The player, homework manager and animation helper come from getInstance and are kept for
        // all rows.
        this.audioPlayer = AudioFileManager.getInstance(context);
        this.homeworkManager = HomeworkManager.getInstance(context);
        this.animationHelper = AnimationManager.getInstance();
        this.viewHolders = new HashMap<Question, ViewHolder>();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Question question = getItem(position);
        final ViewHolder holder;

        // A null convertView means there is no row to recycle, so the layout is inflated and every
        // child is looked up once. Otherwise the holder stored in the tag on that first pass is
        // reused.
        if (convertView == null) {

            // Inflating with a null parent means the root's layout parameters are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.item_selectquestion, null);
            holder = new ViewHolder();

            convertView.setTag(holder);

            holder.selectContainer = (RelativeLayout) convertView.findViewById(R.id.select_question_selectcontainer);
            holder.resultImage = (ImageView) convertView.findViewById(R.id.select_questionresult_image);

            holder.titleText = (TextView) convertView.findViewById(R.id.select_questiontitle_text);
            holder.titleAudioContainer = convertView.findViewById(R.id.select_questiontitle_audio_container);
            holder.titleAudioImage = (ImageView) convertView.findViewById(R.id.select_questiontitle_audio_img);
            holder.titleAudioLength = (TextView) convertView.findViewById(R.id.select_questiontitle_audio_length);

            holder.optionList = (NestedListView) convertView.findViewById(R.id.select_questionoption_list);
            holder.optionRightContainer = convertView.findViewById(R.id.select_questionoption_right_container);
            holder.optionRightText = (TextView) convertView.findViewById(R.id.select_questionoption_right);

            holder.optionAnswerText = (TextView) convertView.findViewById(R.id.select_questionoption_answer);

            holder.qaContainer = (LinearLayout) convertView.findViewById(R.id.select_qa_container);
            holder.recordButton = (ImageView) convertView.findViewById(R.id.select_qa_record_button);
            holder.stopRecordContainer = (RelativeLayout) convertView.findViewById(R.id.select_qa_stoprecord_container);
            holder.stopRecordImage = (ImageView) convertView.findViewById(R.id.select_qa_stoprecord_img);
            holder.playContainer = (RelativeLayout) convertView.findViewById(R.id.select_qa_play_container);
            holder.playImage = (ImageView) convertView.findViewById(R.id.select_qa_play_img);
            holder.recordLengthText = (TextView) convertView.findViewById(R.id.select_qa_record_length_text);

            holder.recordTipText = (TextView) convertView.findViewById(R.id.select_qa_record_tip_text);

            holder.commentContainer = convertView.findViewById(R.id.select_comment_container);
            holder.commentRatingContainer = convertView.findViewById(R.id.select_comment_ratingcontainer);
            holder.commentRatingBar = (RatingBar) convertView.findViewById(R.id.select_comment_ratingbar);
            holder.commentMessageContainer = convertView.findViewById(R.id.select_commentmessage_container);
            holder.commentVoiceContainer = convertView.findViewById(R.id.select_commentvoice_container);
            holder.commentVoiceImage = (ImageView) convertView.findViewById(R.id.select_commentvoice_image);
            holder.commentVoiceLength = (TextView) convertView.findViewById(R.id.select_commentvoice_length);
            holder.commentText = (TextView) convertView.findViewById(R.id.select_comment_text);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Refresh the map on every bind so showRecordPrompt and showRecordPlayback can find this
        // row's views by question; a recycled holder no longer belongs to its old question.
        viewHolders.values().remove(holder);
        // Example: a holder that showed question A at position 0 and is recycled for B at position
        // 9 loses A's entry first. A lookup for A then returns null instead of B's views.
        viewHolders.put(question, holder);

        // Only the question that owns the active audio gets an animation back. Any other
        // question's row gets all three buttons reset to static icons with their animations
        // stopped.
        if (playingQuestion != null && playingQuestion.equals(question)) {

            if (audioPlayer.isPlaying()) {// 如果该按钮当前图片为播放状态，继续播放动画
                // playingType picks which one of the three buttons resumes; a value other than 1,
                // 2 or 3 leaves them all untouched.
                switch (playingType) {
                    case 1:// 题目音频
                        animationHelper.startAnimation(holder.titleAudioImage, R.drawable.ic_hwdesc_audio_btn, R.drawable.hw_desc_play);
                        break;
                    case 2:// 录音播放
                        animationHelper.startAnimation(holder.playImage, R.drawable.ic_audio_bluebtn, R.drawable.btn_blue_play_anim);
                        break;
                    case 3:// 点评反馈
                        animationHelper.startAnimation(holder.commentVoiceImage, R.drawable.ic_audio_bluebtn, R.drawable.btn_blue_play_anim);
                        break;
                }
            }
        } else {
            holder.titleAudioImage.setImageResource(R.drawable.ic_hwdesc_audio_btn);
            animationHelper.stopAnimation(holder.titleAudioImage);

            holder.playImage.setImageResource(R.drawable.ic_audio_bluebtn);
            animationHelper.stopAnimation(holder.playImage);

            holder.commentVoiceImage.setImageResource(R.drawable.ic_audio_bluebtn);
            animationHelper.stopAnimation(holder.commentVoiceImage);
        }

        // The title is bound for every type. Only the middle section depends on type, and a type
        // that is neither selection nor QA binds no middle section.
        bindTitle(holder, question, position);

        if (question.type == Question.TYPE_SELECTION) {// 选择
            bindAnswerArea(holder, question);
        }
        // 录音回答
        else if (question.type == Question.TYPE_QA) {
            bindRecordArea(holder, question, position);
        }
        bindComment(holder, question);

        return convertView;
    }

    /**
     * 绑定题目部分
     * 
     * @param holder
     * @param question
     * @param position
     */
    private void bindTitle(ViewHolder holder, Question question, int position) {

        // The number prefix is 1-based: position 0 with text Hello shows 1.Hello, because position
        // + 1 is added as an int before the string is joined.
        if (StringUtils.isNotEmpty(question.foreignText)) {
            holder.titleText.setText(position + 1 + "." + question.foreignText);
            holder.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(question.audioUrl)) {
            holder.titleAudioContainer.setVisibility(View.VISIBLE);

            // The title icon is selected only while this question's audio is playing with type 1;
            // that selected flag is what AudioToggleListener flips on its next click.
            if (playingQuestion != null && playingQuestion.equals(question) && audioPlayer.isPlaying()) {
                if (this.playingType == 1) {
                    holder.titleAudioImage.setSelected(true);
                } else {
                    holder.titleAudioImage.setSelected(false);
                }
            } else {
                holder.titleAudioImage.setSelected(false);
            }

            // The duration is read from the local copy of the audio URL and treated as
            // milliseconds by the rounding below.
            long length = this.audioPlayer.getDuration(homeworkManager.getLocalPath(question.audioUrl));

            // A fresh listener on each bind ties the click to this holder and the current
            // question, even after the row is recycled.
            holder.titleAudioContainer.setOnClickListener(new AudioToggleListener(this, holder, question));
            // Truncates to one decimal place in seconds: 12345 ms gives 12.345, times 10 is
            // 123.45, the int cast gives 123, and dividing by 10.0 gives 12.3s.
            holder.titleAudioLength.setText((int) (length / 1000.0 * 10) / 10.0 + "s");
        } else {
            holder.titleAudioContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定选择题区域
     * 
     * @param holder
     * @param question
     */
    private void bindAnswerArea(ViewHolder holder, Question question) {
        holder.selectContainer.setVisibility(View.VISIBLE);
        holder.qaContainer.setVisibility(View.GONE);
        // In read-only mode the mark depends on whether the current topic's wrong-question list
        // contains this question, and the correct letters are shown.
        if (activity.isReadOnly) {
            // 选择题结果
            holder.optionRightContainer.setVisibility(View.VISIBLE);
            holder.resultImage.setVisibility(View.VISIBLE);
            if (homeworkManager.getCurrentTopicWrongQuestions().contains(question)) {
                holder.resultImage.setImageResource(R.drawable.ic_error);
            } else {
                holder.resultImage.setImageResource(R.drawable.ic_correct);
            }

            showSelectionLetters(holder, question);

        } else {
            holder.resultImage.setVisibility(View.GONE);
            holder.optionRightContainer.setVisibility(View.GONE);
        }

        // 选项
        if (question.questionSelections.selections.size() > 0) {
            holder.optionList.setVisibility(View.VISIBLE);

            // Each bind builds a new option adapter for this question that starts empty and is
            // filled with addAll. A recycled list therefore never keeps another question's
            // options.
            optionAdapter = new QuestionOptionAdapter(context, R.layout.item_questionoption, new ArrayList<QuestionSelection>(), question);
            holder.optionList.setAdapter(optionAdapter);
            optionAdapter.addAll(question.questionSelections.selections);
            optionAdapter.notifyDataSetChanged();
        } else {
            holder.optionList.setVisibility(View.GONE);
        }

        // 解析
        if ((homeworkManager.getStudentHomework().id == 0 && 4 != homeworkManager.getHomework().curTypeAndMode.mode.byteValue()) || 1 != homeworkManager.getStudentHomework().status) {
            holder.optionAnswerText.setVisibility(View.VISIBLE);
            holder.optionAnswerText.setOnClickListener(new ExplainClickListener(this, question));

        } else {
            holder.optionAnswerText.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定录音区域
     * 
     * @param holder
     * @param question
     * @param position
     */
    private void bindRecordArea(ViewHolder holder, Question question, int position) {
        holder.selectContainer.setVisibility(View.GONE);
        holder.qaContainer.setVisibility(View.VISIBLE);

        holder.resultImage.setVisibility(View.GONE);
        holder.optionRightContainer.setVisibility(View.GONE);

        // Whether a file exists at the resolved path decides between playback controls and the
        // record prompt. Both look the row up in viewHolders, which getView has already updated
        // for this question.
        if (new File(resolveAudioPath(question)).exists()) {
            showRecordPlayback(question, false);
        } else {
            showRecordPrompt(question);
        }

        // 点击录音
        holder.recordButton.setOnClickListener(new RecordClickListener(this, holder, question));

        holder.stopRecordContainer.setOnClickListener(new StopRecordClickListener(this, question));

        // 解析
        if ((homeworkManager.getStudentHomework().id != 0 || 4 == homeworkManager.getHomework().curTypeAndMode.mode.byteValue()) && 1 == homeworkManager.getStudentHomework().status
                || question.answerExplain == null || question.answerExplain.equals("")) {
            holder.optionAnswerText.setVisibility(View.GONE);
        } else {
            holder.optionAnswerText.setVisibility(View.VISIBLE);
            holder.optionAnswerText.setOnClickListener(new ExplainTextClickListener(this, question));
        }
    }

    /**
     * 绑定点评结果区域
     * 
     * @param holder
     * @param question
     */
    private void bindComment(ViewHolder holder, Question question) {
        // Choice questions never show the comment area.
        if (question.type == Question.TYPE_SELECTION) {
            holder.commentContainer.setVisibility(View.GONE);

        } else {
            // Comments appear only when the student homework status is 3 and there is an answer.
            if (homeworkManager.getStudentHomework().status == 3 && question.answer != null) {
                holder.commentContainer.setVisibility(View.VISIBLE);
                // A recycled row's comment audio listener is dropped; a voice comment sets its own.
                holder.commentContainer.setOnClickListener(null);
                if (question.answer != null) {
                    /**
                     * 有分数
                     */
                    if (question.answer.score != null) {
                        holder.commentRatingContainer.setVisibility(View.VISIBLE);
                        holder.commentRatingBar.setIsIndicator(true);
                        holder.commentRatingBar.setNumStars(5);
                        // The score maps onto five stars by dividing by 20, so a score of 100
                        // gives 5.0 and 73 gives 3.65.
                        holder.commentRatingBar.setRating((float) question.answer.score.intValue() / 20);
                    } else {
                        holder.commentRatingContainer.setVisibility(View.GONE);
                    }

                    /**
                     * 留言
                     */
                    if (question.answer.commentUrl == null && question.answer.comment == null) {
                        holder.commentMessageContainer.setVisibility(View.GONE);
                        holder.commentText.setVisibility(View.GONE);
                    } else {
                        holder.commentMessageContainer.setVisibility(View.VISIBLE);

                        // 语音
                        if (question.answer.commentUrl != null) {

                            holder.commentVoiceContainer.setVisibility(View.VISIBLE);

                            // As with the title icon, the comment icon is selected only while this
                            // question's comment audio with type 3 is playing.
                            if (playingQuestion != null && playingQuestion.equals(question) && audioPlayer.isPlaying()) {

                                if (playingType == 3)// 如果当前是播放点评语音
                                    holder.commentVoiceImage.setSelected(true);
                                else
                                    holder.commentVoiceImage.setSelected(false);

                            } else {
                                holder.commentVoiceImage.setSelected(false);
                            }

                            // The local path is computed once and used both for the duration and,
                            // through the listener, for playback.
                            String relPath = homeworkManager.getLocalPath(question.answer.commentUrl);

                            long length = this.audioPlayer.getDuration(relPath);

                            // Uses the same one-decimal truncation as the title length: 4250 ms
                            // shows 4.2s.
                            holder.commentVoiceLength.setText((int) (length / 1000.0 * 10) / 10.0 + "s");

                            holder.commentContainer.setOnClickListener(new CommentAudioClickListener(this, holder, question, relPath));

                        } else {
                            holder.commentVoiceContainer.setVisibility(View.GONE);
                        }

                        if (question.answer.comment != null) {
                            holder.commentText.setVisibility(View.VISIBLE);
                            holder.commentText.setText(question.answer.comment);
                        } else {
                            holder.commentText.setVisibility(View.GONE);
                        }

                    }
                }

            } else {
                holder.commentContainer.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 获取录音路径
     * 
     * @param question
     * @return
     */
    private String resolveAudioPath(Question question) {
        // While status is 1, or when nothing was submitted, the answer is the local recording;
        // otherwise it comes from the submitted answer's media URL.
        if (homeworkManager.getStudentHomework().status == 1 || question.answer == null || question.answer.mediaUrl == null) {
            // The local recording path is built from the question's topic id and its own id.
            return homeworkManager.getAacPathByIds(question.topicId, question.id);
        } else {
            return homeworkManager.getLocalPath(question.answer.mediaUrl);
        }
    }

    /**
     * On rows that are currently bound, marks each non-QA question of the current topic right or
     * wrong and shows its correct letters. Questions with no mapped holder are skipped;
     * bindAnswerArea marks them later if they are shown in read-only mode.
     */
    public void refreshResults() {
        List<Question> questions = homeworkManager.getCurrentTopic().questions;
        for (Question question : questions) {
            if (Question.TYPE_QA != question.type) {
                ViewHolder holder = viewHolders.get(question);
                if (holder != null) {
                    holder.resultImage.setVisibility(View.VISIBLE);
                    if (homeworkManager.getCurrentTopicWrongQuestions().contains(question)) {
                        holder.resultImage.setImageResource(R.drawable.ic_error);
                    } else {
                        holder.resultImage.setImageResource(R.drawable.ic_correct);
                    }
                    showSelectionLetters(holder, question);
                }
            }

        }
    }

    /**
     * Show the selections letters.
     * 
     * @param holder
     * @param question
     */
    public void showSelectionLetters(ViewHolder holder, Question question) {
        holder.optionRightContainer.setVisibility(View.VISIBLE);

        // Joins the sequence of every selection flagged as an answer, in list order. Answers B and
        // D give BD, and a question with no flagged answer gives an empty text.
        StringBuilder sbRight = new StringBuilder();
        // Null or empty selections leave the text empty instead of throwing.
        if (question.questionSelections != null && question.questionSelections.selections != null && question.questionSelections.selections.size() > 0) {
            for (QuestionSelection selection : question.questionSelections.selections) {
                if (selection.isAnswer && selection.sequence != null) {
                    sbRight.append(selection.sequence);
                }
            }
        }

        holder.optionRightText.setText(sbRight.toString());
    }

    /**
     * 显示录音提示
     * 
     * @param question
     */
    public void showRecordPrompt(Question question) {
        // The question's row must be bound, so that viewHolders holds its holder; the holder is
        // used without a null check.
        ViewHolder holder = viewHolders.get(question);
        // Resets the row to the record state: the record button shows, the playback and stop areas
        // hide, and the tip text goes back to the prompt.
        holder.selectContainer.setVisibility(View.GONE);
        holder.qaContainer.setVisibility(View.VISIBLE);
        holder.recordButton.setVisibility(View.VISIBLE);
        holder.playContainer.setVisibility(View.GONE);
        holder.stopRecordContainer.setVisibility(View.GONE);
        holder.recordTipText.setText("请录音回答");
    }

    /**
     * 显示录音回放
     * 
     * @param question
     */
    public void showRecordPlayback(Question question, boolean fromCallback) {// fromcallback:是否从录完音的回调中进入

        activity.maskView.setVisibility(View.GONE);

        // As in showRecordPrompt, the holder must be mapped for this question before it is used.
        ViewHolder holder = viewHolders.get(question);
        holder.recordButton.setVisibility(View.GONE);

        holder.stopRecordContainer.setVisibility(View.GONE);

        holder.playContainer.setVisibility(View.VISIBLE);

        // The play icon is selected only if this question's own recording is playing with type 2.
        if (playingQuestion != null && playingQuestion.equals(question) && audioPlayer.isPlaying()) {
            if (playingType == 2)// 如果当前是播放录音
                holder.playImage.setSelected(true);
            else
                holder.playImage.setSelected(false);

        } else {
            holder.playImage.setSelected(false);
        }

        long dura = audioPlayer.getDuration(resolveAudioPath(question));

        holder.playContainer.setOnClickListener(new RecordPlayClickListener(this, holder, question));

        // fromCallback is true only from PlaybackCallbackListener.start; bindRecordArea passes
        // false, so an ordinary bind never starts audio.
        if (fromCallback) {
            // 录完音后自动播放
            holder.playImage.setSelected(true);
            playAudio(holder.playImage, question);
        }

        holder.recordLengthText.setText((int) (dura / 1000.0 * 10) / 10.0 + "s");

        holder.recordTipText.setText("重新录音");
        holder.recordTipText.setTextColor(activity.getResources().getColor(R.color.blue_c));
        // Each bind attaches a fresh re-record listener that carries this holder and question.
        holder.recordTipText.setOnClickListener(new RerecordClickListener(this, holder, question));

        // Hide the re-record text unless the homework status is 1.
        if (1 != homeworkManager.getStudentHomework().status) {
            holder.recordTipText.setVisibility(View.GONE);
        } else {
            holder.recordTipText.setVisibility(View.VISIBLE);
        }

        activity.maskView.setVisibility(View.GONE);
    }

    /**
     * Switches the button to the blue play animation and starts it, then plays the file chosen by
     * resolveAudioPath. This one path rule covers both local and submitted recordings. The
     * getDrawable cast requires btn_blue_play_anim to be an animation drawable.
     */
    void playAudio(ImageView button, Question question) {

        button.setImageResource(R.drawable.btn_blue_play_anim);

        AnimationDrawable frameAnimation = (AnimationDrawable) button.getDrawable();
        frameAnimation.start();
        audioPlayer.play(resolveAudioPath(question));
        animationHelper.startAnimation(button, R.drawable.ic_audio_bluebtn, R.drawable.btn_blue_play_anim);
    }

    /**
     * Stops the microphone animation if one was started, then asks the activity to check the
     * recording file. The PlaybackCallbackListener passed along moves the row to playback or back
     * to the prompt.
     */
    public void stopRecording(Question question) {

        if (recordingAnimation != null) {
            recordingAnimation.stop();
        }

        activity.verifyRecordFile(question, new PlaybackCallbackListener(this, question));

    }

}
