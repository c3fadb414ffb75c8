package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.response.vo.Lesson;

/** 选择课程的点击 */
class LessonClickListener implements View.OnClickListener {

    /** Lesson select */
    final LessonSelectCallback holder;

    /** Constructor */
    LessonClickListener(LessonSelectCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Does nothing if no listener is set; the lesson is taken from the clicked view's tag.
        if (holder.lessonListener != null)
            holder.lessonListener.onLessonSelected((Lesson) v.getTag());
    }

}
