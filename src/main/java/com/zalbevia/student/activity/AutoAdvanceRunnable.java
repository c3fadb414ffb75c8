package com.zalbevia.student.activity;

class AutoAdvanceRunnable implements Runnable {
    final VerticalReadActivity activity;

    AutoAdvanceRunnable(VerticalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // On the last question of the page, auto play moves to the next page instead of the next
        // question.
        if (activity.reader.currentIndex() >= activity.reader.currentPage().questions.size() - 1) {
            // go to next page
            activity.viewPager.a(activity.reader.pageIndexOf(activity.reader.currentPage()) + 1, true);
        } else {
            activity.reader.advanceQuestion();
            activity.pageAdapter.showNextQuestion(activity.reader.currentPage());
            // A question without audio gets a fixed 3000 ms pause before the next step.
            if (activity.reader.currentQuestion() != null && activity.reader.currentQuestion().audioUrl != null) {
                activity.playCurrentAudio();
            } else {
                activity.scheduleNext(3000);
            }
        }
    }
}
