/*
 * Lesson-list listener that asks the activity for the homework types of the chosen lesson, passing
 * 0 as the topic id.
 */
package com.zalbevia.student.activity;

import com.zalbevia.student.adapter.LessonAdapter;
import com.zalbevia.student.response.vo.Lesson;

class LessonSelectListener implements LessonAdapter.Listener {
    final BookDetailActivity owner;

    LessonSelectListener(BookDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onLessonSelected(Lesson item) {
        owner.loadHwTypes(item.id, 0);
    }
}
