/*
 * Describes a focus picture with image and web links, whose type is NONE or WEB.
 */
package com.zalbevia.student.response.vo;

public class FocusPicture {
    public final static int NONE=1;//不做任何操作
    public final static int WEB=2;//显示webview
    public int id;
    public String imgUrl;
    public int type;
    public String webUrl;
    public int status;
}
