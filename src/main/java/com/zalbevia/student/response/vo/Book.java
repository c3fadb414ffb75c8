/*
 * Describes a book of lessons with cover images, study count, status and owning series or
 * organization ids. Its type field takes one of the TYPE_ byte codes, and isOrgBook is false
 * unless something sets it.
 */
package com.zalbevia.student.response.vo;

import java.util.ArrayList;

public class Book {


    public static final byte TYPE_HORIZONTAL_IMAGE_READ = 1;//横屏图片朗读
    public static final byte TYPE_DUB = 2;//视频配音
    public static final byte TYPE_CLICK_READ = 3;//点读跟读
    public static final byte TYPE_CHILDREN_SONG = 4;//儿歌学唱
    public static final byte TYPE_TEXT_READ = 5;//课文跟读
    public static final byte TYPE_VERTICAL_IMAGE_READ = 6;
    public static final byte TYPE_MIX=7;//综合

    public int id;
    public String coverUrl;
    public String coverLandscapeUrl;
    public String info;
    public int studyCount;
    public byte status;
    public byte type;
    public long createTime;
    public ArrayList<Lesson> lessons;
    public Integer organizationId;
    public Integer bookSeriesId;
    public boolean isOrgBook=false;


}
