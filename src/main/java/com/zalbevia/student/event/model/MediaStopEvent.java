package com.zalbevia.student.event.model;

/**
 * A player stopped.
 */
public class MediaStopEvent {
}
