package com.zalbevia.student.event.holder;

/**
 * A player reached the end of its clip.
 */
public class AudioCompleteHolder {
}
