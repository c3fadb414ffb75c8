/*
 * Plain holder with public fields and no behaviour; callers fill and read it directly.
 */
package com.zalbevia.student.manager.vo;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

/**
 * 一个正在播放的帧动画：控件、原始图像、动画图像
 */
public class Anim {

    public ImageView imageView;
    public int originResource;
    public int animResource;
    public AnimationDrawable animationDrawable;

}
