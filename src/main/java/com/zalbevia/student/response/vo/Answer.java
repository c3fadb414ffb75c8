/*
 * Carries one student's answer to a question: what was recorded or selected, where its media and
 * comment media live, and how it was scored and judged. The int type and status fields take the
 * TYPE_ and STATUS_ byte codes declared below, and word scores come both as a JSON string and as a
 * parsed list.
 */
package com.zalbevia.student.response.vo;

import java.util.List;

public class Answer {

    public static final byte TYPE_AUDIO = 1;
    public static final byte TYPE_VIDEO = 2;
    public static final byte TYPE_AUDIO_MERGED_VIDEO = 3;
    public static final byte TYPE_SELECTION = 4;//选择题

    /**
     * These status values match those in StudentHomework, except that StudentHomework also has a
     * give-up code.
     */
    public static final byte STATUS_DELETED = -1;
    public static final byte STATUS_PUBLISHED = 1;
    public static final byte STATUS_FINISHED = 2;
    public static final byte STATUS_JUDGED = 3;
    public static final int CMTTYPE_AUDIO = 1;

    public int id;
    public int type;
    public int status;
    public int topicId;
    public int questionId;
    public int studentHwId;
    public int studentId;
    public String mediaUrl;
    public String imageUrl;
    /**
     * Boxed, so it can hold null, which a primitive double could not.
     */
    public Double machineScore;
    public String comment;
    //1-音频点评
    public Integer commentType;
    public String commentUrl;
    public Integer score;
    public long judgeTime;
    public String wordScoresJson;
    public List<WordScore> wordScores;
    public long createTime;

    public MediaData answerMediaData;
    public MediaData commentMediaData;

    public List<String> selectionIdList;
    public SelectionData answerSelectionData;
}
