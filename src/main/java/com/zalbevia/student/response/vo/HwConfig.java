/*
 * Holds per-homework play, translation and visibility settings, each an int code from the
 * constants declared here.
 */
package com.zalbevia.student.response.vo;

public class HwConfig {

    public final static int SHOWOTHER_SHOW=1;
    public final static int SHOWOTHER_HIDE=2;

    public final static int TRANS_HIDE=1;
    public final static int TRANS_SHOW=2;
    public final static int TRANS_NEVER=3;

    public final static int PLAY_AUTO=1;
    public final static int PLAY_MANUAL=2;

    /**
     * When nothing assigns them, these start as automatic play, translation shown, and only the
     * student's own answers shown.
     */
    public int play=PLAY_AUTO; //1:自动播放  2:手动步进
    public int translate=TRANS_SHOW;
    public int showOther=SHOWOTHER_HIDE; //1:显示所有人   2:只显示自己的

}
