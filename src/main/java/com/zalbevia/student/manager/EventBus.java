package com.zalbevia.student.manager;

/**
 * The app's event bus: the default greenrobot EventBus. Subscribers register on getBus().
 */
public class EventBus {

    private static final EventBus instance = new EventBus();

    public static EventBus getInstance() {
        return instance;
    }

    /**
     * Every instance, EventManager included, posts to the same default greenrobot bus.
     */
    public org.greenrobot.eventbus.EventBus getBus() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    public void post(Object event) {
        getBus().post(event);
    }
}
