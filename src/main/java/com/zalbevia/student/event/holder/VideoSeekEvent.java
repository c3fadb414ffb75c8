/*
 * Adds nothing to its same-named superclass, which must be written fully qualified.
 */
package com.zalbevia.student.event.holder;

public class VideoSeekEvent extends com.zalbevia.student.event.model.VideoSeekEvent {
}
