/*
 * Holds a student's profile and standing: contact details and login token, experience toward the
 * next level, credit, check-in state, medal count, and the score, answer length and like count
 * used in rankings.
 */
package com.zalbevia.student.response.vo;

public class Student {

    /**
     * Because SEX_MALE is 0, sex is a boxed Byte: a missing value is null rather than 0, which
     * would read as male.
     */
    public final static byte SEX_MALE = 0;
    public final static byte SEX_FEMALE = 1;

    public final static byte STATUS_NORMAL = 1;
    public final static byte STATUS_UNFINISHED_INFO = 2; //完成学生注册，但是并没有完成个人资料的填写
    public final static byte STATUS_DELETED = -1;

    public final static byte ROLE_NORMAL = 1;

    public int id;
    public String mobile;
    public String name;
    public String alias;
    public byte status;
    public Byte sex;
    public Long birthday;
    public String token;
    public String portraitUrl;
    //经验值
    public int currentExp;
    //距离下一级所需经验值
    public int nextLevelExp;
    public String level;
    public String levelTip;
    public int credit;
    public boolean isCheckin;
    public int hwMedalCount;
    public int score;
    public String scoreDesc;
    public int answerLength;
    public int likeCount;
}
