/*
 * Describes one question within a topic, carrying its foreign and native texts, audio, timeline
 * segment, click-read info, selection choices, explanation and the student's answer.
 */
package com.zalbevia.student.response.vo;

public class Question {
	
    /**
     * Type codes mix int and byte constants; the values run 1 to 6, with one constant for each.
     */
    public static final int TYPE_TIMELINE = 2;
    public static final byte TYPE_CLICK_READ = 4;
    public static final int TYPE_TEXT = 3;
    public static final byte TYPE_QA = 6;
    public static final int TYPE_AUDIO = 1;
    public static final byte TYPE_SELECTION = 5;

    public static final byte QUESTION_RIGHT = 1;//判断该题答案正确
    public static final byte QUESTION_ERROR = 2;//判断该题答案错误

    /**
     * Starts as true on every new instance unless something sets it.
     */
    public boolean canUseKDXF = true;

    public int id;
    public int topicId;
    public byte status;
    public byte type;
    public String foreignText;
    public String nativeText;
    public String audioUrl;
    public long createTime;
    public byte answerType;
    public Timeline timeline;
    public Answer answer;
    public ClickReadInfo clickReadInfo;
    public Boolean enableAutoEvaluation;
    public QuestionSelections questionSelections;
    public String answerFilePath;
    /**
     * A boxed Byte, so idx can be null.
     */
    public Byte idx;
    public String answerExplain;
}
