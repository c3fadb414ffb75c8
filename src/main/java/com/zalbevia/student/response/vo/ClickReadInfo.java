package com.zalbevia.student.response.vo;

/**
 * Area of a click-read question on its page image, as fractions (0..1) of the image size.
 */
public class ClickReadInfo {

    /**
     * For pixels, multiply by the shown image size. For example, left 0.25 on an 800-pixel-wide
     * image is 200.
     */
    public float left;
    public float top;
    public float right;
    public float bottom;

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }
}
