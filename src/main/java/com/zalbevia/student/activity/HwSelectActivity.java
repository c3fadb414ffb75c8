/*
 * Shows one topic of a homework at a time: a header with the topic title and its text, image,
 * audio and video contents, a list of the topic's questions, prev/next/confirm buttons and an
 * answer overlay. onCreate runs initState to pick the mode and prepare every question, then
 * initViews, then refreshState, which redraws everything for homeworkManager's current topic. The
 * videoViews list holds the players of the topic on screen, is emptied on each redraw, and is read
 * by the event-bus handlers so that only one audio or video plays at a time.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.adapter.SelectQuestionAdapter;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.Answer;
import com.zalbevia.student.response.vo.EventVideo;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.Media;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.QuestionSelection;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.student.response.vo.Topic;
import com.zalbevia.student.response.vo.TopicContent;
import com.zalbevia.view.VideoView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 客观题展示activity
 */
public class HwSelectActivity extends HomeworkSpeechActivity {

    /**
     * Re-runs updateHeader so the topic counter and the submit button colour follow the latest
     * answers.
     */
    @Subscribe
    public void onEventMainThread(Holders.RefreshTitleEvent event) {
        updateHeader();
    }

    /**
     * Restores a player from the event: when playing, it starts and then seeks to the stored
     * curPosition, otherwise it only pauses.
     */
    @Subscribe
    public void onEventMainThread(Holders.VideoStateEvent event) {
        EventVideo video = (EventVideo) event.getValue();
        long pos = video.curPosition;
        VideoView videoView = video.videoView;
        if (video.isPlaying) {
            videoView.play();
            videoView.seekTo(pos);
        } else {
            videoView.pause();
        }
    }

    /**
     * 视频事件监听
     */
    @Subscribe
    public void onEventMainThread(Holders.MediaPlayEvent event){

        // For media type 1 every video of the current topic is paused; for any other type the
        // audio is stopped and every video except the one carried in the event is paused. Any
        // exception from the cast or the players is caught and ignored, so playback is left as it
        // was.
        try {
            Media media = (Media)event.getValue();
            //暂停所有视频
            if(media.type == 1){

                if(videoViews.size() >0){
                    for(VideoView videoView : videoViews) {
                        videoView.pause();
                    }
                }

            }else{
                audioFileManager.stop();

                //暂停掉除当前项外所有其他视频
                if(videoViews.size() >0){
                    for(VideoView videoView : videoViews) {
                        if(!videoView.equals(media.videoView))
                            videoView.pause();
                    }
                }
            }

        }catch (Exception exp){

        }
    }

    /**
     * Pauses audio only; videos keep their state.
     */
    @Subscribe
    public void onEventMainThread(Holders.PausePlaybackEvent event) {
        audioFileManager.pause();
    }

    /**
     * Opens the screen for a homework alone, using the intent built by the inherited helper.
     */
    public static void startActivity(Context context, Homework homework) {
        context.startActivity(createIntentForHomework(context,HwSelectActivity.class,homework));
    }

    /**
     * Opens the screen with a student's saved answers alongside the homework.
     */
    public static void startActivityWithAnswers(Context context, StudentHomework studentHomework, Homework homework) {
        context.startActivity(createIntentForStudentHomework(context,HwSelectActivity.class,studentHomework,homework));
    }

    /**
     * Mask overlay views, looked up in initViews and left public.
     */
    public  RelativeLayout maskView;
    public  View maskStopRecordContainer;
    public  ImageView maskStopRecordImage;

    /**
     * isSubmitMode is set once in initState; isReadOnly is recomputed on every refreshState.
     */
    public boolean isSubmitMode;
    public boolean isReadOnly = false;
    private LayoutInflater inflater;

    private View headerView;
    private TextView topicTitle;

    private LinearLayout topicContainer;

    public ListView questionList;

    SelectQuestionAdapter questionAdapter;

    private TextView prevButton;
    private TextView nextButton;
    private TextView confirmButton;

    View answerContainer;
    private TextView answerRight;
    private TextView answerAnalysis;
    private ImageView answerClose;

    /**
     * Players of the current topic's video contents; renderTopicContents releases and clears them
     * before adding new ones.
     */
    private List<VideoView> videoViews;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initState must run before initViews, because it creates the inflater and sets
        // isSubmitMode, and both are read while the views are set up.
        setContentView(R.layout.activity_select);
        initState();
        initViews();
        // Needs the views from initViews, since it fills the header, the list and the buttons.
        refreshState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops audio when the screen is no longer visible so it does not keep playing behind
        // other screens.
        audioFileManager.stop();
    }

    /**
     * With a saved student homework (non-zero id), submit mode is on only for status 1; without
     * one, mode 3 turns it off and mode 4 turns it on, and any other mode leaves the default
     * false.
     */
    private void initState(){

        videoViews = new ArrayList<>();

        inflater = LayoutInflater.from(this);

        //判断当前模式：提交 or 回看
        if(0 != studentHomework.id) {
            if (studentHomework.status == 1) {
                isSubmitMode = true;
            }
        }else {
            if(curTypeAndMode.mode == 3)isSubmitMode=false;
            if(curTypeAndMode.mode == 4)isSubmitMode=true;
        }

        prepareQuestions();
    }

    /**
     * Gives every question a non-null Answer, sets up type 5 selection lists, and labels each
     * selection with a letter by its index: 0 gives "A", 2 gives "C".
     */
    private void prepareQuestions() {
        Iterator itor = homework.topics.iterator();
        while (itor.hasNext()) {
            Topic topic = (Topic) itor.next();
            for (Question question : topic.questions) {
                if (null == question.answer)
                    question.answer = new Answer();
                if (5 == question.type) {
                    //提交模式，初始化选项id数据数组
                    if (2 != studentHomework.status &&
                            3 != studentHomework.status) {
                        // For any status other than 2 or 3, a fresh empty list replaces whatever
                        // selection list the answer had.
                        question.answer.selectionIdList = new ArrayList<String>();
                    }
                    //回看模式，拍平做答数据
                    else {
                        if(null != question.answer.answerSelectionData &&
                                null != question.answer.answerSelectionData.selectionIds &&
                                question.answer.answerSelectionData.selectionIds.size() > 0) {
                            // For status 2 or 3, the saved selectionIds list itself is used as
                            // selectionIdList, but only when it is present and non-empty.
                            question.answer.selectionIdList = question.answer.answerSelectionData.selectionIds;
                        }
                    }
                }
                if (null != question.questionSelections &&
                        null != question.questionSelections.selections &&
                        question.questionSelections.selections.size() > 0) {
                    for (int i = 0; i < question.questionSelections.selections.size(); i++) {
                        question.questionSelections.selections.get(i).sequence = (char) (65 + i) + "";
                    }
                }
            }
        }
    }

    private void initViews() {
        this.maskView = (RelativeLayout) findViewById(R.id.select_maskview);
        this.maskStopRecordContainer = findViewById(R.id.select_maskview_stoprecord_container);
        this.maskStopRecordImage = (ImageView) findViewById(R.id.select_maskview_stoprecord_img);

        // initTopicHeader must run before initQuestionList, which adds the inflated headerView to
        // the list.
        setupSubmitButton();
        initTopicHeader();
        initQuestionList();
        initNavButtons();
        initAnswerViews();

    }

    private void setupSubmitButton() {

        getBackButton();
        // The submit button is set up only in submit mode with status 1; otherwise the right
        // button is left untouched.
        if (isSubmitMode && 1 == studentHomework.status) {
            getRightButton().setText("提交");
            getRightButton().setBackgroundResource(R.drawable.shape_fiveradius_black);
            getRightButton().setOnClickListener(new SelectSubmitClickListener(this));
        }
    }

    private void initTopicHeader() {
        // Inflated without a parent; it joins the screen only as the list's header view.
        this.headerView = inflater.inflate(R.layout.header_select, null);
        this.topicTitle = (TextView) headerView.findViewById(R.id.select_topic_title);
        this.topicContainer = (LinearLayout) headerView.findViewById(R.id.select_topic_container);
    }


    private void initQuestionList() {
        this.questionList = (ListView) findViewById(R.id.select_questionlist);
        // The adapter starts empty; refreshQuestions fills it with the current topic's questions.
        this.questionAdapter = new SelectQuestionAdapter(this, R.layout.item_selectquestion, new ArrayList());
        this.questionList.setAdapter(this.questionAdapter);
        this.questionList.addHeaderView(this.headerView);
        View footerView = inflater.inflate(R.layout.footer_select, null);
        this.questionList.addFooterView(footerView);
    }

    private void initNavButtons() {
        this.prevButton = (TextView) findViewById(R.id.select_questionoption_prev);
        this.nextButton = (TextView) findViewById(R.id.select_questionoption_next);
        this.confirmButton = (TextView)findViewById(R.id.select_questionoption_confirm);


        this.prevButton.setOnClickListener(new SelectPrevClickListener(this));
        this.nextButton.setOnClickListener(new SelectNextClickListener(this));
        // The confirm button shows only for status 1 outside submit mode; its click listener is
        // attached in every case.
        if(1 == studentHomework.status){
            if(!isSubmitMode)
                confirmButton.setVisibility(View.VISIBLE);
            else
                confirmButton.setVisibility(View.GONE);
        }else {
            confirmButton.setVisibility(View.GONE);
        }
        this.confirmButton.setOnClickListener(new SelectConfirmClickListener(this));
    }

    private void initAnswerViews() {
        this.answerContainer = findViewById(R.id.select_answer_container);
        this.answerRight = (TextView) findViewById(R.id.select_answer_right);
        this.answerAnalysis = (TextView) findViewById(R.id.select_answer_analysis);
        this.answerClose = (ImageView) findViewById(R.id.select_answer_close);
    }

    /**
     * The topic is editable only when the status is 1 and the current topic is not yet confirmed.
     * Then the header, contents, questions and nav buttons are redrawn in that order for the
     * current topic.
     */
    final void refreshState() {

        if (1 == studentHomework.status)
            isReadOnly = false;
        else
            isReadOnly = true;

        if(homeworkManager.getCurrentTopic().isConfirmed)
            isReadOnly = true;

        updateHeader();
        renderTopicContents();
        refreshQuestions();
        updateNavVisibility();

    }

    public void updateHeader() {
        // The index is zero-based and the addition runs before the string concatenation: index 2
        // of 5 topics gives the title "3/5".
        String topicIndex = homeworkManager.getCurrentTopicIndex() + 1 + "";
        setHeaderTitle(topicIndex + "/" + homeworkManager.getHomework().topics.size());

        if (isSubmitMode && 1 == studentHomework.status) {
            // The submit button turns blue only once getIncompleteTopicMessage returns null, meaning every
            // question has been answered.
            if (null == homeworkManager.getIncompleteTopicMessage()) {
                getRightButton().setBackgroundResource(R.drawable.shape_fiveradius_blue);
            } else {
                getRightButton().setBackgroundResource(R.drawable.shape_fiveradius_black);
            }
        }

    }

    /**
     * Each content of a known type adds a separator line and then its item view; types 1 to 4 are
     * text, image, audio and video. An unknown type adds nothing, though a separator is still
     * inflated for it.
     */
    private void renderTopicContents() {

        // Clears views from the previous topic and releases their players.
        for (VideoView videoView : videoViews) {
            videoView.release();
        }
        videoViews.clear();
        this.topicContainer.removeAllViews();
        Topic topic = homeworkManager.getCurrentTopic();
        // When foreignTitle is null, the title of the previous topic stays on screen.
        if (null != topic.foreignTitle)
            this.topicTitle.setText(topic.foreignTitle);
        if (null != topic.topicContents) {
            List<TopicContent> contentList = topic.topicContents.contents;
            if (null != contentList && contentList.size() > 0) {
                for (TopicContent content : contentList) {

                    View lineViw = inflater.inflate(R.layout.item_line, null);

                    View itemView = null;
                    switch (content.type) {
                        case 1:


                            itemView = inflater.inflate(R.layout.item_selecttopic_text, null);
                            TextView topicText = (TextView) itemView.findViewById(R.id.selecttopic_text);
                            topicText.setText(content.text);

                            //在文字类型上方再加一条分隔线
                            topicContainer.addView(lineViw);

                            break;
                        case 2:


                            topicContainer.addView(lineViw);

                            itemView = inflater.inflate(R.layout.item_selecttopic_image, null);
                            ImageLoader.getInstance().load(getApplicationContext(), homeworkManager.getLocalPath(content.imageUrl), (ImageView) itemView.findViewById(R.id.selecttopic_image));
                            break;
                        case 3:

                            //先加入分割线

                            topicContainer.addView(lineViw);

                            itemView = inflater.inflate(R.layout.item_selecttopic_audio, null);
                            // The duration is measured on the local copy of the audio file, found
                            // through homeworkManager.
                            long length = audioFileManager.getDuration(homeworkManager.getLocalPath(content.audioUrl));

                            ImageView topicAudioImg = (ImageView) itemView.findViewById(R.id.selecttopic_audio_img);
                            View topicAudioContainer = itemView.findViewById(R.id.selecttopic_audio_container);
                            topicAudioContainer.setOnClickListener(new TopicAudioClickListener(this, topicAudioImg, content));
                            TextView topicAudioLength = (TextView) itemView.findViewById(R.id.selecttopic_audio_length);
                            // The duration is treated as milliseconds and cut to one decimal
                            // without rounding: 12345 gives 12.345, then 123.45, which truncates
                            // to 123, shown as "12.3s".
                            topicAudioLength.setText(((int)((double)length/1000.0d * 10)/10d) + "s");
                            break;
                        case 4:

                            topicContainer.addView(lineViw);
                            itemView = inflater.inflate(R.layout.item_selecttopic_videoview, null);
                            VideoView videoView = (VideoView) itemView.findViewById(R.id.selecttopic_videoview);
                            // Each player is registered in videoViews so the playback events can
                            // pause it and the next redraw can release it.
                            videoView.setDataSource(homeworkManager.getLocalPath(content.videoUrl), content.text);

                            videoViews.add(videoView);
                            break;
                        default:
                            break;
                    }

                    // itemView stays null only for unknown content types.
                    if (null != itemView)
                        this.topicContainer.addView(itemView);
                }
            }
        }
    }

    /**
     * Replaces the adapter's contents with the current topic's questions.
     */
    private void refreshQuestions() {
        this.questionAdapter.clear();
        Topic topic = homeworkManager.getCurrentTopic();
        this.questionAdapter.addAll(topic.questions);
        this.questionAdapter.notifyDataSetChanged();
    }

    /**
     * The prev button is hidden on the first topic and next on the last; a homework with one topic
     * hides both.
     */
    void updateNavVisibility() {
        if (homeworkManager.isFirstTopic()) {
            this.prevButton.setVisibility(View.GONE);
        } else {
            this.prevButton.setVisibility(View.VISIBLE);
        }

        if (homeworkManager.isLastTopic()) {
            this.nextButton.setVisibility(View.GONE);
        } else {
            this.nextButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the answer overlay above the list and makes it clickable, so taps land on the overlay
     * and not on the rows beneath.
     */
    public void showAnswer(Question question) {
        this.answerContainer.setVisibility(View.VISIBLE);
        this.answerContainer.setClickable(true);
        this.answerContainer.bringToFront();

        if(question.type == 5){
            String rightStr = "正确答案是: ";
            this.answerRight.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append("正确答案是: ");
            List<QuestionSelection> selections = question.questionSelections.selections;
            // Appends the letter of each selection flagged isAnswer: flags at indexes 0 and 2 give
            // "正确答案是: AC".
            for (int i = 0 ; i < selections.size(); i++){
                QuestionSelection sel = selections.get(i);
                if(sel.isAnswer){
                    sb.append(""+(char)(65 + i));
                }
            }
            String sText = sb.toString();
            SpannableString spanText = new SpannableString(sText);
            // The prefix is coloured white and the letters after it green. Both ranges are
            // measured from rightStr, which holds the same prefix text; with no flagged selection
            // the green range is empty.
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, rightStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#70deb2")), rightStr.length(), sText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            answerRight.setText(spanText);

        }else{
            // INVISIBLE keeps the line's space in the overlay layout, unlike GONE.
            this.answerRight.setVisibility(View.INVISIBLE);
        }
        if (null != question.answerExplain)
            this.answerAnalysis.setText(question.answerExplain);
        else
            this.answerAnalysis.setText("暂无解析");

        // The close listener is attached again on every call.
        this.answerClose.setOnClickListener(new SelectHideClickListener(this));

    }

    @Override
    public void submitHomeworkDefault() {
        // A non-null message from getIncompleteTopicMessage means some question is unanswered and
        // is shown as a toast. Otherwise a confirm dialog opens, worded for an exercise or a
        // homework, and confirming runs SelectUploadClickListener.
        if(null != homeworkManager.getIncompleteTopicMessage())
            showToast(homeworkManager.getIncompleteTopicMessage());
        else {
            showConfirmDialog((studentHomework.isExercise ? "作品提交后不能修改，确认提交？" : "作业提交后不能修改，确认提交？"), new SelectUploadClickListener(this), null);
        }
    }

}
