/*
 * Links a book to a grade within an organization, holding both ids alongside the full Book and
 * Grade objects.
 */
package com.zalbevia.student.response.vo;

public class GradeBook {

    public int id;
    public int gradeId;
    public int bookId;
    public int idx;
    public long createTime;
    public byte status;
    public Book book;
    public Grade grade;
    public int organizationId;
}
