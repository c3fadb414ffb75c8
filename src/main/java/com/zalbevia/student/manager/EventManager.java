package com.zalbevia.student.manager;

/**
 * The same event bus as EventBus, under the name part of the app uses.
 */
public class EventManager extends EventBus {
}
