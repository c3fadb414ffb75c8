package com.zalbevia.student.event.question;

import com.zalbevia.student.response.vo.Question;

/**
 * A question of the list was tapped.
 */
public class QuestionClickEvent {
    private Question question;

    /**
     * Set the tapped question before the event is posted.
     */
    public void setQuestion(Question question) {
        this.question = question;
    }
}
