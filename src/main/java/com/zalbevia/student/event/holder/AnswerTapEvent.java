/*
 * Empty class whose instances carry nothing but their type.
 */
package com.zalbevia.student.event.holder;

public class AnswerTapEvent {
}
