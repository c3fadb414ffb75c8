/*
 * Empty class whose instances carry nothing but their type.
 */
package com.zalbevia.student.event.model;

public class BackPressedEvent {
}
