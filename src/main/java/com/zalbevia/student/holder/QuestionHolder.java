/*
 * Carries one chosen click-read question as an event value; withQuestion sets it and returns the
 * holder so calls can be chained.
 */
package com.zalbevia.student.holder;

import com.zalbevia.student.response.vo.Question;

/**
 * The click-read question that was chosen.
 */
public class QuestionHolder {
    private Question question;

    public QuestionHolder withQuestion(Question question) {
        this.question = question;
        return this;
    }

    public Question getQuestion() {
        return question;
    }
}
