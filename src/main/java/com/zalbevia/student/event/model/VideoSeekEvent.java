package com.zalbevia.student.event.model;

import com.zalbevia.student.holder.Holders;

/**
 * The video position the user moved to, in milliseconds (a Long).
 */
public class VideoSeekEvent extends Holders.ValueHolder {
}
