/*
 * Describes a homework set for a lesson, with its topics, description audio, display config, cover
 * and grade. The status, mode and type constants list the byte codes its fields take, and
 * HwTypeAndMode objects in curTypeAndMode and gotoModeTypeAndMode pair a type with a mode.
 */
package com.zalbevia.student.response.vo;

import java.util.ArrayList;

public class Homework {


    public static final byte STATUS_NORMAL = 1;
    public static final byte STATUS_DELETED = -1;


    public static final byte MODE_WATCH = 1;
    public static final byte MODE_SELF_STUDY = 2;
    public static final byte MODE_PRACTICE = 3;
    public static final byte MODE_EXERCISE = 4;

    public static final byte TYPE_IMAGE_HORIZONTAL_READ = 1;//横屏图片朗读

    public static final byte TYPE_IMAGE_RECORD_VIDEO = 3;//图片配音
    public static final byte TYPE_VIDEO_RECORD_VIDEO = 5;//视频配音
    /**
     * Declared out of numeric order; type codes run 1 and 3 through 11, so 2 is not a homework
     * type here.
     */
    public static final byte TYPE_DUB_MERGE = 4;
    public static final byte TYPE_CLICK_READ = 6;//点读跟读
    public static final byte TYPE_CHILDREN_SONG_VIDEO = 7;//儿歌学唱:视频转视频
    public static final byte TYPE_CHILDREN_SONG_AUDIO = 8;//儿歌学唱:音频转视频
    public static final byte TYPE_TEXT_READ = 9;//课文朗读
    public static final byte TYPE_IMAGE_VERTICAL_READ = 10;//竖屏图片朗读
    public static final byte TYPE_MIX_EXERCISE = 11;//综合对话

    public int id;
    public Integer bookId;
    public int lessonId;
    public String hwDesc;
    public String info;
    public byte status;
    public byte type;
    public long createTime;
    public ArrayList<Topic> topics;
    public HwTypeAndMode curTypeAndMode;
    public HwTypeAndMode gotoModeTypeAndMode;
    public MediaData audioDescData;
    public HwConfig hwConfig;
    /**
     * Primitive, so it reads false when nothing sets it.
     */
    public boolean canBeAnswered;
    /**
     * The two thresholds and enableAutoEvaluation are boxed, so each can be null when absent.
     */
    public Double iflyGoodThreshold;
    public Double iflyExcellentThreshold;
    public Boolean enableAutoEvaluation;
    public String coverUrl;
    public Integer gradeId;
    public Integer idx;
}
