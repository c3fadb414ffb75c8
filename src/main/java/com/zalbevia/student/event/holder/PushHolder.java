package com.zalbevia.student.event.holder;

import com.zalbevia.student.events.holder.ObjectHolder;

/**
 * A push message; the value is its BasePushResponse.
 */
public class PushHolder extends ObjectHolder {
}
