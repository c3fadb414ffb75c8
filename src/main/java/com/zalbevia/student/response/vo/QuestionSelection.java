/*
 * One choice of a selection question, with text, image, audio, sequence and an isAnswer flag that
 * may be null.
 */
package com.zalbevia.student.response.vo;

public class QuestionSelection {

    public String id;
    public String text;
    public String imageUrl;
    public String audioUrl;
    public String sequence;
    public Boolean isAnswer;

}
