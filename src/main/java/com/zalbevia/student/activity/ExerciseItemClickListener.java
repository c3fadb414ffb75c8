/*
 * Starts opening an exercise. It shows download progress at zero, looks up the tapped homework and
 * requests its details, and HomeworkDownloadCallback continues from there.
 */
package com.zalbevia.student.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalbevia.student.response.vo.StudentHomework;

class ExerciseItemClickListener implements AdapterView.OnItemClickListener {
    final ExerciseListActivity activity;

    ExerciseItemClickListener(ExerciseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showDownloadProgress();
        activity.setDownloadProgress(0f);
        // List positions include header views, so with one header a tap at position 1 maps to
        // adapter item 0.
        final StudentHomework homework = (StudentHomework) activity.adapter.getItem(position - activity.listView.getHeaderViewsCount());
        activity.api.getHomeworkInfo(homework.id, homework.id, new HomeworkDownloadCallback(this, homework));
    }
}
