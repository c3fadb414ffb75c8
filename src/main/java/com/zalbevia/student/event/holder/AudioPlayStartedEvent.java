package com.zalbevia.student.event.holder;

import com.zalbevia.student.holder.Holders;

/**
 * The audio player started: a media start, delivered to every media start subscriber.
 */
public class AudioPlayStartedEvent extends Holders.MediaPlayingEvent {
}
