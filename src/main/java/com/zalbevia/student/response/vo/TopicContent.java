/*
 * One item of a topic's contents; type picks TYPE_TEXT, TYPE_IMAGE, TYPE_AUDIO or TYPE_VIDEO, with
 * a separate field for each kind of value.
 */
package com.zalbevia.student.response.vo;

public class TopicContent {

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_VIDEO = 4;

    public int type;
    public String text;
    public String imageUrl;
    public String audioUrl;
    public String videoUrl;

}
