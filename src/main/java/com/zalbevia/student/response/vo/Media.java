/*
 * Tags a VideoView with a byte type, AUDIO or VIDEO.
 */
package com.zalbevia.student.response.vo;

import com.zalbevia.view.VideoView;

public class Media {

    public static final byte AUDIO = 1;
    public static final byte VIDEO = 2;

    public VideoView videoView;
    public byte type;


}
