/*
 * Copies each frame's animated value from a ValueAnimator into the song activity's shared
 * startAngle field.
 */
package com.zalbevia.student.activity;

import android.animation.ValueAnimator;

class SongAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SongActivity activity;

    SongAnimatorUpdateListener(SongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast assumes the animator produces Float values; any other value type would throw
        // ClassCastException here.
        activity.startAngle = (Float) valueAnimator.getAnimatedValue();
    }
}
