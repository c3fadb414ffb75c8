/*
 * Plain data holder for one stored answer row (a long key, a nullable question id, and the
 * selected ids kept as one string), which SelectAnswerDao fills from and writes to the
 * SELECT_ANSWER table.
 */
package com.zalbevia.student.db;

public class SelectAnswer {

    /**
     * Primitive long, so an unset entity carries 0, not null; the DAO always binds it as the
     * primary key.
     */
    private long id;
    private Integer questionId;
    private String selectIdList;

    public SelectAnswer() {
    }

    public SelectAnswer(long id) {
        this.id = id;
    }

    public SelectAnswer(long id, Integer questionId, String selectIdList) {
        this.id = id;
        this.questionId = questionId;
        this.selectIdList = selectIdList;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public String getSelectIdList() {
        return selectIdList;
    }

    public void setSelectIdList(String selectIdList) {
        this.selectIdList = selectIdList;
    }

}
