/*
 * Forwards a click on a lesson row to the lesson adapter's lessonListener, passing the Lesson read
 * from the clicked view's tag.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.response.vo.Lesson;

/** 选择课程的点击 */
class LessonClickListener implements View.OnClickListener {

    /** Lesson select */
    final LessonAdapter adapter;

    /** Constructor */
    LessonClickListener(LessonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold a Lesson, or the cast throws; with no listener set, the click does
        // nothing.
        if (adapter.lessonListener != null)
            adapter.lessonListener.onLessonSelected((Lesson) v.getTag());
    }

}
