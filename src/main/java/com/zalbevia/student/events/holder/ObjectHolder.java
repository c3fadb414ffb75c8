package com.zalbevia.student.events.holder;

import com.zalbevia.student.holder.Holders;

/**
 * A push message; the value is its BasePushResponse.
 */
public class ObjectHolder extends Holders.ValueHolder {
}
