/*
 * Keeps one process-wide registry of ImageView frame animations so they can be stopped and reset
 * together. startAnimation switches a view to an animation resource, starts the resulting
 * AnimationDrawable, and records the view with its original resource the first time only.
 * stopAllAnimations stops each recorded drawable and restores each original image. stopAnimation
 * and clearAnimations only drop records and do not stop playback.
 */
package com.zalbevia.student.manager;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.zalbevia.student.manager.vo.Anim;

import java.util.HashSet;
import java.util.Set;

/**
 * 动画管理器
 */
public class AnimationManager {

    private static AnimationManager instance;

    /**
     * Records are matched by ImageView reference, so startAnimation stores each view at most once.
     */
    private Set<Anim> animations = new HashSet<>();

    public static AnimationManager getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new AnimationManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开始一个动画
     *
     * @param iv   图像控件
     * @param src  原始图像资源id
     * @param anim 动画图像资源id
     */
    public void startAnimation(ImageView iv, int src, int anim) {
        boolean exists = false;
        //首先检查该动画再不在集合当中
        if (animations.size() > 0) {
            // The comparison uses ==, so a view that is already recorded keeps its first src and
            // drawable even when it is restarted with other resources.
            for (Anim a : animations) {
                if (a.imageView == iv) exists = true;
            }
        }
        iv.setImageResource(anim);
        // The cast needs the anim resource to inflate to an AnimationDrawable; any other drawable
        // type throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv.getDrawable();
        animationDrawable.start();
        //如果不在集合当中加入集合
        if (!exists) {
            Anim m = new Anim();
            m.imageView = iv;
            m.originResource = src;
            m.animResource = anim;
            animations.add(m);
            m.animationDrawable = animationDrawable;
        }
    }


    /**
     * 停止所有动画
     */
    public void stopAllAnimations() {
        if (animations.size() > 0) {
            for (Anim a : animations) {
                if(a.animationDrawable != null) a.animationDrawable.stop();
                if(a.imageView != null) a.imageView.setImageResource(a.originResource);
            }
        }
    }

    /**
     * 移除指定控件的动画记录
     *
     * @param iv 图像控件
     */
    public void stopAnimation(ImageView iv) {
        for (Anim a : animations) {
            if (a.imageView == iv) {
                // Breaking right after the removal means the for-each iterator is never advanced
                // once the set has changed.
                animations.remove(a);
                break;
            }
        }
    }

    /**
     * 清理所有的动画记录
     */
    public void clearAnimations() {
        animations.clear();
    }

}
