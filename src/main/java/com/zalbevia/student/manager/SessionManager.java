/*
 * Holds the logged-in student's session: token, student info and homepage image. Each value is
 * loaded lazily from the "com_tiantian_student" JsonHelper store on first read and written through
 * on every set. getInstance creates the shared instance and replaces its Context on each call,
 * while peekInstance returns it without creating one. saveLogin stores the token and sets the push
 * alias to the student id; on logout it clears the alias and the student info, which also posts an
 * event.
 */
package com.zalbevia.student.manager;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.response.HomepageImageResponse;
import com.zalbevia.student.response.LoginResponse;
import com.zalbevia.student.response.StudentInfoResponse;
import com.zalbevia.util.JsonHelper;

public class SessionManager {

    private static SessionManager instance;

    private Context context;
    private String token;
    private StudentInfoResponse studentInfo;
    private HomepageImageResponse homepageImage;

    private SessionManager(Context context) {
        this.context = context;
    }

    public static SessionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager(context);
                }
            }
        }
        // The Context is replaced even when the instance already exists, so later store reads and
        // writes use the latest caller's context.
        instance.context = context;
        return instance;
    }

    /**
     * Returns null until getInstance has been called at least once.
     */
    public static SessionManager peekInstance() {
        return instance;
    }

    public StudentInfoResponse getStudentInfo() {
        // Only a null field triggers a read, so while nothing is stored every call reads the store
        // again.
        if (studentInfo == null)
            studentInfo = (StudentInfoResponse) JsonHelper.getObject(context, "com_tiantian_student", "STUDENT_INFO", StudentInfoResponse.class);
        return studentInfo;
    }

    public void setStudentInfo(StudentInfoResponse studentInfo) {
        this.studentInfo = studentInfo;
        JsonHelper.put(context, "com_tiantian_student", "STUDENT_INFO", studentInfo);
        // Subscribers receive every new value through the EventBus holder, including null on
        // logout.
        EventBus.getInstance().post(new Holders.StudentInfoResponseHolder().setValue(studentInfo));
    }

    public HomepageImageResponse getHomepageImage() {
        if (homepageImage == null)
            homepageImage = (HomepageImageResponse) JsonHelper.getObject(context, "com_tiantian_student", "HOMEPAGE_IMAGE", HomepageImageResponse.class);
        return homepageImage;
    }

    public void setHomepageImage(HomepageImageResponse homepageImage) {
        this.homepageImage = homepageImage;
        JsonHelper.put(context, "com_tiantian_student", "HOMEPAGE_IMAGE", homepageImage);
    }

    public String getToken() {
        if (token == null) {
            token = JsonHelper.getString(context, "com_tiantian_student", "STUDENT_TOKEN");
        }
        return token;
    }

    public void saveLogin(LoginResponse loginResponse) {
        // A null response means logout: the token becomes null and null is persisted.
        token = loginResponse == null ? null : loginResponse.student.token;
        JsonHelper.put(context, "com_tiantian_student", "STUDENT_TOKEN", token);
        if (token != null) {
            // The alias is the student id as a string; id 42 becomes "42".
            JPushInterface.setAlias(context, loginResponse.student.id + "", null);
        } else {
            JPushInterface.setAlias(context, "", null);
            setStudentInfo(null);
        }
    }

    /**
     * Only the token changes here; unlike saveLogin, the push alias and student info are left as
     * they are.
     */
    public void setToken(String t) {
        token = t;
        JsonHelper.put(context, "com_tiantian_student", "STUDENT_TOKEN", t);
    }


    public boolean isLoggedIn() {
        return getToken() != null;
    }

}
