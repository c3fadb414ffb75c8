/*
 * Describes one topic within a lesson: native and foreign titles and texts, its questions, media
 * URL, image and structured contents. The type and mediaType fields take the TYPE_ and MEDIATYPE_
 * byte codes declared here, while downloadStatus and isConfirmed hold per-topic state.
 */
package com.zalbevia.student.response.vo;

import java.util.ArrayList;

public class Topic {

    /**
     * TYPE_ codes run 1 to 9 in order; the first two are int constants and the rest are byte.
     */
    public static final int TYPE_IMAGE_HORIZONTAL = 1;
    public static final int TYPE_DUB_VIDEO = 2;
    public final static byte TYPE_CLICK_READ = 3;
    /** 儿歌学唱:视频转视频 */
    public final static byte TYPE_CHILDREN_SONG_VIDEO = 4;
    /** 儿歌学唱:音频转视频 */
    public final static byte TYPE_CHILDREN_SONG_AUDIO = 5;
    public final static byte TYPE_NO_MEDIA = 6;//没有音视频
    public final static byte TYPE_IMAGE_VERTICAL = 7;//竖屏图片朗读
    public final static byte TYPE_SELECTION=8;
    public final static byte TYPE_QA = 9;

    /**
     * MEDIATYPE_NONE is 0, the value the byte mediaType field reads when nothing sets it.
     */
    public final static byte MEDIATYPE_NONE=0;
    public final static byte MEDIATYPE_AUDIO = 1;
    public final static byte MEDIATYPE_VIDEO = 2;
    public static final byte MEDIATYPE_DUB_VIDEO = 3; //原话题的视频，在儿歌学唱中当做配音原始视频
    public static final byte MEDIATYPE_CONTENT = 4;//包含文本，音频，图片，视频信息



    public int id;
    public byte type;
    public String nativeTitle;
    public String foreignTitle;
    public String nativeText;
    public String foreignText;
    public int idx;
    public int organizationId;
    public int questionCount;
    public long createTime;
    public ArrayList<Question> questions;
    public byte status;
    public String mediaUrl;
    public String imgUrl;
    public TopicContents topicContents;
    public byte mediaType;
    public int downloadStatus;
    public Integer lessonId;
    public boolean isConfirmed;
}
