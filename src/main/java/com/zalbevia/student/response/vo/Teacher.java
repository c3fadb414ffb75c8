/*
 * Holds a teacher's profile with contact details, login token, role and checked flag. Sex, role
 * and isChecked are boxed and may be null, while birthday is a primitive long that reads 0 when
 * unset.
 */
package com.zalbevia.student.response.vo;

public class Teacher {

    public final static byte SEX_MALE = 0;
    public final static byte SEX_FEMALE = 1;

    public final static byte STATUS_NORMAL = 1;
    public final static byte STATUS_DELETED = -1;

    public final static byte ROLE_NORMAL = 1;

    public int id;
    public String mobile;
    public String name;
    public String alias;
    public byte status;
    public Byte sex;
    public long birthday;
    public String token;
    public String portraitUrl;
    public Byte role;
    public Boolean isChecked;
}
