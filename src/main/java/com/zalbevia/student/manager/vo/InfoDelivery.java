package com.zalbevia.student.manager.vo;

/**
 * Profile fields edited on their own screens and handed back to the profile form.
 */
public class InfoDelivery {
    /**
     * birthday is boxed, so it can be null when none is set.
     */
    public String name;
    public String alias;
    public Long birthday;
}
