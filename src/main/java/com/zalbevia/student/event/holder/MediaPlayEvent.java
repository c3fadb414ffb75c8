/*
 * Adds nothing to MediaStartEvent and keeps its value holder.
 */
package com.zalbevia.student.event.holder;

import com.zalbevia.student.event.model.MediaStartEvent;

public class MediaPlayEvent extends MediaStartEvent {
}
