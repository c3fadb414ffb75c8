/*
 * Pairs a VideoView with its playing flag and a position that starts at zero.
 */
package com.zalbevia.student.response.vo;

import com.zalbevia.view.VideoView;

public class EventVideo {
    public boolean isPlaying=false;
    public long curPosition=0;
    public VideoView videoView;
}
