/*
 * Stands in for com.google.android.exoplayer.ExoPlaybackException (ExoPlayer 1.x, served by no
 * registry): the checked error of a player component's handleMessage.
 */
package com.google.android.exoplayer;

public class ExoPlaybackException extends Exception {

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
