package com.zalbevia.student.event.media;

import com.zalbevia.student.holder.Holders;

/**
 * The song's play state changed.
 */
public class PlayStateChangedEvent extends Holders.NotificationRefreshEvent {
}
