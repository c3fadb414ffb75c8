package com.zalbevia.student.event.model;

import com.zalbevia.student.holder.Holders;

/**
 * A player started; the value is its Media (type 1 audio, type 2 a VideoView).
 */
public class MediaStartEvent extends Holders.ValueHolder {
}
