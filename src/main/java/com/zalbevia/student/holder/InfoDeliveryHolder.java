package com.zalbevia.student.holder;

import com.zalbevia.student.manager.vo.InfoDelivery;

/**
 * Profile fields edited on their own screen, handed back to the profile form.
 */
public class InfoDeliveryHolder {
    private InfoDelivery value;

    /**
     * Returns this so the holder can be filled and posted in one expression. The value stays null
     * until build is called.
     */
    public InfoDeliveryHolder build(InfoDelivery value) {
        this.value = value;
        return this;
    }

    public InfoDelivery getValue() {
        return value;
    }
}
