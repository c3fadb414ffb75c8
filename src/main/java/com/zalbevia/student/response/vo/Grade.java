/*
 * Holds a grade record with its info, type, organization id and idx.
 */
package com.zalbevia.student.response.vo;

public class Grade {

    public int id;
    public String info;
    public long createTime;
    public int type;
    public int organizationId;
    public int idx;
}
