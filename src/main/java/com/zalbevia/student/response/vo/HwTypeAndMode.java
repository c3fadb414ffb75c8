/*
 * Names a homework type and mode pair with an icon; both codes are boxed and may be null.
 */
package com.zalbevia.student.response.vo;

public class HwTypeAndMode {

    public String name;
    public String iconUrl;
    public Byte type;
    public Byte mode;

}
