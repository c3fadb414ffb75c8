/*
 * Holds one push notification: a numeric type code, alert text, a validity flag, reward amounts
 * and optional answer ids. The TYPE_ constants name the known values of type.
 */
package com.zalbevia.student.receiver.vo;

public class BasePushResponse {
    public static final int TYPE_PUBLISH_HOMEWORK = 1;
    public static final int TYPE_JUDGE_HOMEWORK = 2;
    public static final int TYPE_NOTICE_DEADLINE = 4;
    public static final int TYPE_REMIND_STUDENTHW = 5;
    public static final int TYPE_NEW_ORG_ANNOUNCEMENT = 6;
    public static final int TYPE_HOMEWORK_REJECT = 7;
    public static final int TYPE_HOMEWORK_OTHER_STUDENT_COMPLETE = 8;

    public String alert;    // 通知提示文字
    public int type;        // 推送通知类型
    public boolean isValid; // 判断是否应该弹框、更改小红点
    public int score;       // 积分
    public int credit;      // 钻石变更数量
    /**
     * These boxed Integer fields can be null when unset, while the int score and credit default to
     * 0.
     */
    public Integer medalType;       // 奖杯变更类型
    public Integer studentHwId;         // 作答id
    public Integer studentHwStatus;     // 老师为该作答作出的作答评价
    public Integer otherStudentHwId; // 通知该小朋友某个用户的作答列为推荐

}
