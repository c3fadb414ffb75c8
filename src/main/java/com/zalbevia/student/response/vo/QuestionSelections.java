/*
 * Wraps the list of choices offered by a selection question.
 */
package com.zalbevia.student.response.vo;

import java.util.ArrayList;

public class QuestionSelections {

    public ArrayList<QuestionSelection> selections;

}
