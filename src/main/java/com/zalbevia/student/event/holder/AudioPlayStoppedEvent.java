package com.zalbevia.student.event.holder;

import com.zalbevia.student.event.model.MediaStopEvent;

/**
 * The audio player stopped: a media stop, delivered to every media stop subscriber.
 */
public class AudioPlayStoppedEvent extends MediaStopEvent {
}
