/*
 * Wraps the student-facing HTTP endpoints of the backend, one public method per call, and turns
 * failures into on-screen toasts. Each request method builds its parameters with buildParams,
 * which adds the config id and the current session token. It joins a path onto the base URL from
 * AppInfo and hands the lot to a new ApiRequest on one of three clients; the result comes back
 * through the callback. The general client has 30-second timeouts, the oss client blocks the
 * calling thread, and the upload client allows five minutes for uploads and downloads. handleError
 * and handleBasicError map a BaseException code to a message, and downloadUpdate hands an update
 * package to the system DownloadManager.
 */
package com.zalbevia.student.manager;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.zalbevia.util.JsonHelper;
import com.zalbevia.network.ApiRequest;
import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.DownloadListener;
import com.zalbevia.network.NetworkError;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.network.ProgressResponseCallback;
import com.zalbevia.student.activity.LoginActivity;
import com.zalbevia.student.response.AliyunOssResponse;
import com.zalbevia.student.response.BookDetailResponse;
import com.zalbevia.student.response.BookHomeResponse;
import com.zalbevia.student.response.BookListResponse;
import com.zalbevia.student.response.BookTagListResponse;
import com.zalbevia.student.response.CheckinInfoResponse;
import com.zalbevia.student.response.ClassInfoResponse;
import com.zalbevia.student.response.ClassListResponse;
import com.zalbevia.student.response.CreditLogResponse;
import com.zalbevia.student.response.CreditResponse;
import com.zalbevia.student.response.DuiBaAutoLoginResponse;
import com.zalbevia.student.response.EntityCreateResponse;
import com.zalbevia.student.response.HomepageImageResponse;
import com.zalbevia.student.response.HwDetailResponse;
import com.zalbevia.student.response.HwInfoResponse;
import com.zalbevia.student.response.HwTypeResponse;
import com.zalbevia.student.response.LoginResponse;
import com.zalbevia.student.response.NewsListResponse;
import com.zalbevia.student.response.NoticeHomeResponse;
import com.zalbevia.student.response.OrgNoticeListResponse;
import com.zalbevia.student.response.PortraitUploadResponse;
import com.zalbevia.student.response.ProvinceTagListResponse;
import com.zalbevia.student.response.RankingListResponse;
import com.zalbevia.student.response.ShareInfoResponse;
import com.zalbevia.student.response.ShowListResponse;
import com.zalbevia.student.response.StudentHwResponse;
import com.zalbevia.student.response.StudentInfoResponse;
import com.zalbevia.student.response.TeacherListResponse;
import com.zalbevia.student.response.UpdateCheckResponse;
import com.zalbevia.student.response.vo.Answer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * The only state kept is the three clients and the identifiers read at construction. The token is
 * looked up again on every call, so one instance keeps working across login and logout.
 */
public class StudentApi {

    // The library hands its one context to every request, and a request keeps its connection there:
    // each request gets a context of its own on top of it, so parallel requests keep their own.
    private static class OwnContextClient extends AsyncHttpClient {
        /**
         * BasicHttpContext built with a parent reads missing attributes from that parent but
         * stores new ones in itself. So a request still sees the shared defaults, while whatever
         * it records stays private to it.
         */
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    }

    /**
     * Used for the base URL, app info lookups, toasts, the download service and the login screen.
     * handleError casts it to Activity, so it must be an Activity wherever that method can reach
     * its session-expiry branch.
     */
    private Context context;
    /**
     * Serves almost every endpoint, each request getting its own child context through
     * OwnContextClient.
     */
    private AsyncHttpClient httpClient;
    /**
     * A SyncHttpClient runs the request on the calling thread and returns only after the response
     * handler has run, so getOssAuthority blocks its caller.
     */
    private SyncHttpClient ossClient;
    /**
     * Same as httpClient but with five-minute timeouts; used for file uploads and for
     * downloadFile.
     */
    private AsyncHttpClient uploadClient;

    /**
     * Read once in the constructor; when null, buildParams leaves the parameter out of every
     * request.
     */
    private String customConfigId;
    /**
     * Package name cached at construction and sent only by checkForUpdate.
     */
    private String applicationId;

    public StudentApi(Context c) {
        this.context = c;
        httpClient = new OwnContextClient();
        // Both timeouts are in milliseconds: 30 * 1000 is 30 seconds.
        httpClient.setConnectTimeout(30 * 1000);
        httpClient.setResponseTimeout(30 * 1000);

        // Default headers belong to one client, so each of the three clients gets the same pair
        // set separately.
        httpClient.addHeader("6tt-version", AppInfo.getVersionName(c));
        httpClient.addHeader("6tt-device", "ANDROID");

        // Repeats the OwnContextClient override, because the class extends SyncHttpClient rather
        // than AsyncHttpClient and cannot reuse that subclass.
        ossClient = new SyncHttpClient() {
            @Override
            protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
                return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
            }
        };
        ossClient.setConnectTimeout(30 * 1000);
        ossClient.setResponseTimeout(30 * 1000);

        ossClient.addHeader("6tt-version", AppInfo.getVersionName(c));
        ossClient.addHeader("6tt-device", "ANDROID");

        uploadClient = new OwnContextClient();
        // 300 * 1000 ms is five minutes, room for large audio and image bodies.
        uploadClient.setConnectTimeout(300 * 1000);
        uploadClient.setResponseTimeout(300 * 1000);

        uploadClient.addHeader("6tt-version", AppInfo.getVersionName(c));
        uploadClient.addHeader("6tt-device", "ANDROID");

        applicationId = AppInfo.getPackageName(c);

        customConfigId = AppInfo.getCustomConfigId(c);
    }

    private String buildUrl(String path) {
        // Plain concatenation with no separator added, so the base URL must end in a slash; paths
        // here never start with one.
        return AppInfo.getBaseUrl(context) + path;
    }

    /**
     * Every request method starts from this and then adds its own fields, so the config id and
     * token ride along on all of them.
     */
    private RequestParams buildParams() {
        RequestParams params = new RequestParams();
        if (customConfigId != null) {
            params.put("customConfigId", customConfigId);
        }

        // Fetched at call time, not cached: after a login later requests carry the new token, and
        // once saveLogin(null) runs no token is sent.
        String token = SessionManager.peekInstance().getToken();
        if (token != null) {
            params.put("token", token);
        }

        return params;
    }

    //======student
    public void getHomepageImages(ResponseCallback<HomepageImageResponse> cb) {
        RequestParams params = buildParams();
        // For a GET the library puts the parameters in the query string, token included.
        new ApiRequest<HomepageImageResponse>(httpClient, context).get(buildUrl("student/homepage/image"),params, HomepageImageResponse.class, cb);
    }

    //登录
    public void login(String loginMobile, String password, ResponseCallback<LoginResponse> cb) {
        RequestParams params = buildParams();
        params.put("mobile", loginMobile);
        params.put("password", password);
        // A POST sends the same parameters as a form body instead of in the URL.
        new ApiRequest<LoginResponse>(httpClient, context).post(buildUrl("student/login"), params, LoginResponse.class, cb);
    }

    public void fastLogin(String regMobile, String smsCode, ResponseCallback<LoginResponse> cb) {
        RequestParams params = buildParams();
        params.put("mobile", regMobile);
        params.put("smsCode", smsCode);
        new ApiRequest<LoginResponse>(httpClient, context).post(buildUrl("student/fast_login"), params, LoginResponse.class, cb);
    }

    //注册-发送短信验证码
    public void sendRegisterSmsCode(String mobile, String timestamp, String captcha, ResponseCallback<BaseResponse> cb) {
        RequestParams params = buildParams();
        params.put("mobile", mobile);
        params.put("timestamp", timestamp);
        params.put("captcha", captcha);
        // The timestamp and captcha pair is the same shape used by the other two sms-code senders;
        // only the path differs.
        new ApiRequest<BaseResponse>(httpClient, context).post(buildUrl( "student/register/smscode/send"), params, BaseResponse.class, cb);
    }

    //忘记密码-发送短信验证码
    public void sendResetPasswordSmsCode(String mobile, String timestamp, String captcha, ResponseCallback<BaseResponse> cb) {
        RequestParams params = buildParams();
        params.put("mobile", mobile);
        params.put("timestamp", timestamp);
        params.put("captcha", captcha);
        new ApiRequest<BaseResponse>(httpClient, context).post(buildUrl( "student/info/password/reset/smscode/send"), params, BaseResponse.class, cb);
    }

    public void sendFastLoginSmsCode(String mobile, String timestamp, String captcha, ResponseCallback<BaseResponse> cb) {
        RequestParams params = buildParams();
        params.put("mobile", mobile);
        params.put("timestamp", timestamp);
        params.put("captcha", captcha);
        new ApiRequest<BaseResponse>(httpClient, context).post(buildUrl( "student/fast_login/smscode/send"), params, BaseResponse.class, cb);
    }

    //注册
    public void register(String regMobile, String password, String smsCode, ResponseCallback<LoginResponse> cb) {
        RequestParams params = buildParams();
        params.put("mobile", regMobile);
        params.put("password", password);
        params.put("smsCode", smsCode);
        new ApiRequest<LoginResponse>(httpClient, context).post(buildUrl("student/register"), params, LoginResponse.class, cb);
    }

    //重置密码
    public void resetPassword(String mobile, String password, String smsCode, ResponseCallback<BaseResponse> cb) {
        RequestParams params = buildParams();
        params.put("mobile", mobile);
        params.put("newPassword", password);
        params.put("smsCode", smsCode);
        new ApiRequest<BaseResponse>(httpClient, context).post(buildUrl("student/info/password/reset"), params, BaseResponse.class, cb);
    }

    //获取学生信息
    public void getStudentInfo(ResponseCallback<StudentInfoResponse> cb) {
        RequestParams params = buildParams();
        new ApiRequest<StudentInfoResponse>(httpClient, context).get(buildUrl("student/info"), params, StudentInfoResponse.class, cb);
    }

    //获取编码后的oss文件名
    public void  getOssFileNameEncoded(String fileName, ResponseCallback<AliyunOssResponse> cb) {
        RequestParams params = buildParams();
        params.put("fileName", fileName);
        // Returns through the callback; this method does nothing with the file itself.
        new ApiRequest<AliyunOssResponse>(httpClient, context).get(buildUrl("student/oss/filename/encode"), params, AliyunOssResponse.class, cb);
    }

    public void getOssAuthority(String resUrl, ResponseCallback<AliyunOssResponse> cb) {
        RequestParams params = buildParams();
        params.put("content", resUrl);
        // Goes through ossClient, so the request runs on the calling thread and the caller is
        // blocked until it completes.
        new ApiRequest<AliyunOssResponse>(ossClient, context).get(buildUrl("student/oss/authority"), params, AliyunOssResponse.class, cb);
    }

    //上传头像
    public void uploadPortrait(String limgPath, ResponseCallback<PortraitUploadResponse> cb) {

        RequestParams params = buildParams();
        try {
            // A missing file only logs the exception, so the upload still goes out without the
            // file part.
            params.put("file", new File(limgPath), "image/jpeg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // uploadClient is chosen for its five-minute timeouts.
        new ApiRequest<PortraitUploadResponse>(uploadClient, context).upload(buildUrl("student/portrait/upload"), params, PortraitUploadResponse.class, cb);
    }

    //更新学生信息
    public void updateStudentInfo(String name, String alias, Byte sex, Long birthday, ResponseCallback<BaseResponse> cb) {

        // Each field is sent only when non-null, so the call updates just the fields given; for
        // example, passing only a name sends customConfigId, token and name.
        RequestParams params = buildParams();
        if (name != null) {
            params.put("name", name);
        }

        if (alias != null) {
            params.put("alias", alias);
        }

        if (sex != null) {
            params.put("sex", sex);
        }

        if (birthday != null) {
            params.put("birthday", birthday);
        }

        new ApiRequest<BaseResponse>(httpClient, context).post(buildUrl("student/info/update"), params, BaseResponse.class, cb);
    }

    //获取班级列表
    public void getClassList(ResponseCallback<ClassListResponse> cb) {
        RequestParams params = buildParams();
        new ApiRequest<ClassListResponse>(httpClient, context).get(buildUrl( "student/class/list"), params, ClassListResponse.class, cb);
    }

    //消耗书籍code
    public void consumeBookCode(Integer bookId, String bookCode, ResponseCallback<BaseResponse> cb) {
        RequestParams params = buildParams();
        params.put("bookId", bookId);
        params.put("consumeCode", bookCode);
        new ApiRequest<BaseResponse>(httpClient, context).post(buildUrl("student/book/auth/consumecode"), params, BaseResponse.class, cb);
    }

    //书籍首页
    public void getBookHome(ResponseCallback<BookHomeResponse> cb) {
        RequestParams params = buildParams();
        new ApiRequest<BookHomeResponse>(httpClient, context).get(buildUrl( "student/book/home/v2"), params, BookHomeResponse.class, cb);
    }

    //班级书籍列表
    public void getClassBookList(Integer classId, int pageNumber,int pageSize, ResponseCallback<BookListResponse> cb) {
        RequestParams params = buildParams();
        // A null classId sends no class filter; paging fields are always sent.
        if (classId != null) {
            params.put("classId", classId);
        }
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);
        new ApiRequest<BookListResponse>(httpClient, context).get(buildUrl("student/class/book/list"), params, BookListResponse.class, cb);
    }

    //书籍列表
    public void getBookList(Integer tagId, int pageNumber,int pageSize, ResponseCallback<BookListResponse> cb) {
        RequestParams params = buildParams();
        // A null tagId leaves the tag filter out of the request.
        if (tagId != null) {
            params.put("tagId", tagId);
        }
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);
        new ApiRequest<BookListResponse>(httpClient, context).get(buildUrl( "student/book/list/v2"), params, BookListResponse.class, cb);
    }

    public void getBookDetail(int bookId, boolean includeSubtags, ResponseCallback<BookDetailResponse> cb) {
        RequestParams params = buildParams();
        params.put("bookId", bookId);
        // The flag travels under the key hasTopic.
        params.put("hasTopic", includeSubtags);
        new ApiRequest<BookDetailResponse>(httpClient, context).get(buildUrl( "student/book/info"), params, BookDetailResponse.class, cb);
    }

    public void getSubtags(int tagId, ResponseCallback<BookTagListResponse> cb) {
        RequestParams params = buildParams();
        params.put("tagId", tagId);
        new ApiRequest<BookTagListResponse>(httpClient, context).get(buildUrl( "student/book/tag/subtag/list"), params, BookTagListResponse.class, cb);
    }

    public void searchBooksByTags(int tagId, List<Integer> subtagIds, int pageNumber, int pageSize, ResponseCallback<BookListResponse> cb) {
        RequestParams params = buildParams();
        params.put("tagId", tagId);
        // add appends instead of replacing, so ids [3, 5] become two subtagIds entries, 3 and 5;
        // an empty list sends none, and put here would have kept only the last.
        for (Integer subtagId : subtagIds) {
            params.add("subtagIds", subtagId + "");
        }
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        new ApiRequest<BookListResponse>(httpClient, context).get(buildUrl( "student/book/search_by_tags/list"), params, BookListResponse.class, cb);
    }

    public void getLessonHomework(int lessonId, int topicId, byte hwType, byte mode, ResponseCallback<HwDetailResponse> cb) {
        RequestParams params = buildParams();
        params.put("lessonId", lessonId);

       // topicId is sent only when positive; 0 or a negative value omits it.
       if (topicId > 0) {
            params.put("topicId", topicId);
       }

        params.put("hwType", hwType);
        params.put("mode", mode);
        new ApiRequest<HwDetailResponse>(httpClient, context).get(buildUrl( "student/book/lesson/info"), params, HwDetailResponse.class, cb);
    }

    public void getHwTypeAndMode(int lessonId, Integer topicId, ResponseCallback<HwTypeResponse> cb) {
        RequestParams params = buildParams();
        params.put("lessonId", lessonId);
        // topicId is unboxed for this comparison, so callers must pass a non-null value; as above,
        // only positive ids are sent.
        if (topicId > 0) {
            params.put("topicId", topicId);
        }
        new ApiRequest<HwTypeResponse>(httpClient, context).get(buildUrl( "student/book/lesson/hw/type_and_mode/list"), params, HwTypeResponse.class, cb);
    }

    public void getUnfinishedHomework(int pageNumber, int pageSize, ResponseCallback<StudentHwResponse> cb) {
        RequestParams params = buildParams();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        new ApiRequest<StudentHwResponse>(httpClient, context).get(buildUrl("student/hw/unfinished/list"), params, StudentHwResponse.class, cb);
    }

    public void getFinishedHomework(int pageNumber, int pageSize, ResponseCallback<StudentHwResponse> cb) {
        RequestParams params = buildParams();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        new ApiRequest<StudentHwResponse>(httpClient, context).get(buildUrl("student/hw/finished/list"), params, StudentHwResponse.class, cb);
    }

    public void getHomeworkInfo(int hwId, Integer selfHwId, ResponseCallback<HwInfoResponse> cb) {
        RequestParams params = buildParams();
        params.put("studentHwId", hwId);
        // Sent under the key selfStudentHwId next to studentHwId.
        params.put("selfStudentHwId", selfHwId);
        new ApiRequest<HwInfoResponse>(httpClient, context).get(buildUrl("student/hw/info"), params, HwInfoResponse.class, cb);
    }

    public void getTeachers(ResponseCallback<TeacherListResponse> cb) {
        RequestParams params = buildParams();
        new ApiRequest<TeacherListResponse>(httpClient, context).get(buildUrl("student/org/teacher/list"), params, TeacherListResponse.class, cb);
    }

    public void submitExercise(Integer studentHwId, Integer teacherId, ResponseCallback<BaseResponse> cb) {
        RequestParams params = buildParams();
        // The homework id travels under the plain key id here, not studentHwId.
        params.put("id", studentHwId);
        params.put("teacherId", teacherId);
        new ApiRequest<BaseResponse>(httpClient, context).post(buildUrl("student/hw/exercise/submit"), params, BaseResponse.class, cb);
    }

    public void uploadAnswer(int studentHwId, int topicId, int questionId, int length, String localPath, String mediaName, Answer answer, ProgressResponseCallback<EntityCreateResponse> cb) {
        RequestParams params = buildParams();
        params.put("studentHwId", studentHwId);
        params.put("topicId", topicId);
        params.put("questionId", questionId);
        params.put("length", length);

        if (answer != null) {
            // Serialised into one form field as a JSON array string, e.g.
            // [{"word":"cat","score":80}]. An entry whose put throws JSONException is logged and
            // left out, and the rest still go.
            if (answer.wordScores != null && answer.wordScores.size() >= 0) {
                JSONArray wordScoresArray=new JSONArray();
                int listSize = answer.wordScores.size();
                for (int i = 0; i < listSize; i++) {
                    try {
                        JSONObject wordAndScoreObj = new JSONObject();
                        wordAndScoreObj.put("word", answer.wordScores.get(i).word);
                        wordAndScoreObj.put("score", answer.wordScores.get(i).score);
                        wordScoresArray.put(wordAndScoreObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                params.put("wordScoresJson", wordScoresArray.toString());
            }
            // Sent only when present, independently of the word scores.
            if (answer.machineScore != null) {
                params.put("machineScore", answer.machineScore);
            }
        }

        // A local file takes precedence: when localPath is set, mediaName is ignored; when both
        // are null, neither field is sent. A missing file is logged and the request goes out
        // without audio.
        if (localPath != null) {
            try {
                params.put("audio", new File(localPath), "audio/aac");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (mediaName != null){
            params.put("mediaName", mediaName);
        }

        // Shares the answer upload path with uploadSelections but runs on the long-timeout
        // uploadClient.
        new ApiRequest<EntityCreateResponse>(uploadClient, context).upload(buildUrl( "student/hw/answer/upload"), params, EntityCreateResponse.class, cb);
    }

    public void uploadSelections(int studentHwId, int topicId, int questionId, List<String> selectionIds, ProgressResponseCallback<BaseResponse> cb) {
        RequestParams params = buildParams();
        params.put("studentHwId", studentHwId);
        params.put("topicId", topicId);
        params.put("questionId", questionId);
        // The whole list is passed as one value and the library chooses its encoding, unlike the
        // repeated add calls in searchBooksByTags.
        params.put("selectionIds", selectionIds);
        // Same path as uploadAnswer but on the 30-second httpClient, since no file is attached.
        new ApiRequest<BaseResponse>(httpClient, context).upload(buildUrl( "student/hw/answer/upload"), params, BaseResponse.class, cb);
    }

    public void completeHomework(int studentHwId, Integer suggestScore, ResponseCallback<CreditResponse> cb) {
        RequestParams params = buildParams();
        params.put("studentHwId", studentHwId);
        // suggestScore is optional; null leaves it out.
        if (suggestScore != null) {
            params.put("suggestScore", suggestScore);
        }
        new ApiRequest<CreditResponse>(httpClient, context).post(buildUrl("student/hw/complete"), params, CreditResponse.class, cb);
    }

    public void createExercise(Integer bookId, Integer hwType, List<Integer> topicIds, ResponseCallback<EntityCreateResponse> cb) {
        RequestParams params = buildParams();
        // The ids are wrapped in a JSONArray before being put, so topicIds arrive as one JSON
        // value rather than repeated keys.
        params.put("topicIds", new JSONArray(topicIds));
        params.put("bookId", bookId);
        params.put("hwType", hwType);
        new ApiRequest<EntityCreateResponse>(httpClient, context).post(buildUrl("student/hw/exercise/create"), params, EntityCreateResponse.class, cb);
    }

    public void getExerciseList(Integer pageNumber, Integer pageSize, ResponseCallback<StudentHwResponse> cb) {
        RequestParams params = buildParams();
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);
        new ApiRequest<StudentHwResponse>(httpClient, context).get(buildUrl("student/hw/exercise/list"), params, StudentHwResponse.class, cb);
    }

    public void downloadFile(String url, String path, boolean reset, DownloadListener cb) {
        // The url is used as given, not passed through buildUrl, and no token or config id is
        // added. uploadClient supplies the five-minute timeouts.
        new ApiRequest<Object>(uploadClient, context).download(url, path, reset, cb);
    }

    /**
     * Builds a URL rather than making a request, for the caller to load directly.
     */
    public String getCaptchaUrl(long timestamp) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("timestamp", timestamp + "");
        // The signature covers only the timestamp entry, signed with the fixed key by
        // JsonHelper.sign.
        String sign = JsonHelper.sign(params, "SIGN_KEY_PLACEHOLDER");
        // For timestamp 1000 the result is the captcha path followed by ?timestamp=1000&sign= and
        // the computed signature; no token or config id is included.
        return buildUrl("student/captcha") + "?timestamp=" + timestamp + "&sign=" + sign;
    }

    public void getShareInfo(int studentHwId, ResponseCallback<ShareInfoResponse> cb) {
        RequestParams params = buildParams();
        params.put("studentHwId", studentHwId);
        new ApiRequest<ShareInfoResponse>(httpClient, context).post(buildUrl("student/hw/share/info"), params, ShareInfoResponse.class, cb);
    }

    public void joinClass(String invitationCode, ResponseCallback<ClassInfoResponse> cb) {
        RequestParams params = buildParams();
        params.put("invitationCode", invitationCode);
        new ApiRequest<ClassInfoResponse>(httpClient, context).post(buildUrl("student/class/join"), params, ClassInfoResponse.class, cb);
    }

    public void getNoticeHome(ResponseCallback<NoticeHomeResponse> cb) {
        RequestParams params = buildParams();
        new ApiRequest<NoticeHomeResponse>(httpClient, context).get(buildUrl("student/notice/home"), params, NoticeHomeResponse.class, cb);
    }

    public void getOrgNoticeList(int pageNumber, int pageSize, ResponseCallback<OrgNoticeListResponse> cb) {
        RequestParams params = buildParams();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        new ApiRequest<OrgNoticeListResponse>(httpClient, context).get(buildUrl("student/org/announcement/list"), params, OrgNoticeListResponse.class, cb);
    }

    public void getDuiBaAutoLogin(ResponseCallback<DuiBaAutoLoginResponse> cb) {
        RequestParams params = buildParams();
        new ApiRequest<DuiBaAutoLoginResponse>(httpClient, context).get(buildUrl("student/duiba/autologin"), params, DuiBaAutoLoginResponse.class, cb);
    }

    public void getCheckinInfo(ResponseCallback<CheckinInfoResponse> cb) {
        RequestParams params = buildParams();
        new ApiRequest<CheckinInfoResponse>(httpClient, context).get(buildUrl("student/checkin/info"), params, CheckinInfoResponse.class, cb);
    }

    public void checkin(ResponseCallback<BaseResponse> cb) {
        RequestParams params = buildParams();
        new ApiRequest<BaseResponse>(httpClient, context).post(buildUrl("student/checkin"), params, BaseResponse.class, cb);
    }

    public void checkForUpdate(ResponseCallback<UpdateCheckResponse> cb) {
        RequestParams params = buildParams();
        // The version code is read fresh on each call, while applicationId comes from the cached
        // field.
        params.put("versionCode", AppInfo.getVersionCode(context));
        params.put("applicationId", applicationId);
        new ApiRequest<UpdateCheckResponse>(httpClient, context).get(buildUrl("student/android/update/check"), params, UpdateCheckResponse.class, cb);
    }

    public void getCreditLog(int pageNumber, int pageSize, ResponseCallback<CreditLogResponse> cb) {
        RequestParams params = buildParams();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        new ApiRequest<CreditLogResponse>(httpClient, context).get(buildUrl("student/credit/log/list"), params, CreditLogResponse.class, cb);
    }

    public void getShowList(int pageNumber, int pageSize, ResponseCallback<ShowListResponse> cb) {
        RequestParams params = buildParams();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        new ApiRequest<ShowListResponse>(httpClient, context).get(buildUrl("student/hw/show/list"), params, ShowListResponse.class, cb);
    }

    public void getRankingList(int type, int scope, ResponseCallback<RankingListResponse> cb) {
        RequestParams params = buildParams();
        params.put("scope", scope);
        // The type argument is sent under the key order.
        params.put("order", type);
        new ApiRequest<RankingListResponse>(httpClient, context).get(buildUrl("student/ranking/list"), params, RankingListResponse.class, cb);
    }

    public void getNewsList(int pageNumber, int pageSize, ResponseCallback<NewsListResponse> cb) {
        RequestParams params = buildParams();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        new ApiRequest<NewsListResponse>(httpClient, context).get(buildUrl("student/news/list"), params, NewsListResponse.class, cb);
    }

    public void getProvinceTagList(double latitude, double longitude, ResponseCallback<ProvinceTagListResponse> cb) {
        RequestParams params = buildParams();
        // The coordinates go as lat and lng.
        params.put("lat", latitude);
        params.put("lng", longitude);
        new ApiRequest<ProvinceTagListResponse>(httpClient, context).get(buildUrl("student/book/province/tag/list"),params, ProvinceTagListResponse.class, cb);
    }

    public void enableRedirects() {
        // Applies to requests made after this call on all three clients; nothing here turns
        // redirects back off.
        httpClient.setEnableRedirects(true);
        ossClient.setEnableRedirects(true);
        uploadClient.setEnableRedirects(true);
    }

    /**
     * The branches are checked in order and only the first match runs, so a code that falls in a
     * lower range never reaches the session-expiry check.
     */
    public void handleError(BaseException e, Throwable t) {
        // Codes below the network status constant are client-side failures: only the no-connection
        // code shows its own message, all others get a generic one.
        if (e.code < NetworkError.NETWORK_STATUS_EEROR.code) {
            if (e.code == NetworkError.NETWORK_NO_CONNECTION.code) {
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        } else if (e.code < NetworkError.NETWORK_STATUS_EEROR.code + 1000) {
            Toast.makeText(context, "服务器出了点问题，请稍后再试", Toast.LENGTH_SHORT).show();
        } else if (e.code == 10001) {
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show();
        }else if (e != null && e.message != null) {
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show();
            // For these two codes the server message is shown first, then the session is cleared
            // and the login screen opened.
            if (e.code == 100105 || e.code == 100103) {
                Toast.makeText(context, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
                SessionManager.peekInstance().saveLogin(null);
                // Needs context to be an Activity, or the cast throws ClassCastException.
                LoginActivity.launch((Activity)context);
            }
        } else {
            Toast.makeText(context, "当前网络不太给力，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same mapping as handleError but without the 10001 case and the session-expiry handling, so
     * those codes only show their message.
     */
    public void handleBasicError(BaseException e, Throwable t) {
        if (e.code < NetworkError.NETWORK_STATUS_EEROR.code) {
            if (e.code == NetworkError.NETWORK_NO_CONNECTION.code) {
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        } else if (e.code < NetworkError.NETWORK_STATUS_EEROR.code + 1000) {
            Toast.makeText(context, "服务器出了点问题，请稍后再试", Toast.LENGTH_SHORT).show();
        } else if (e != null && e.message != null) {
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "当前网络不太给力，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    public void downloadUpdate(UpdateCheckResponse e) {
        // The address comes from the update check response as an absolute URL.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(e.downloadAddress));

        // Restricted to Wi-Fi, and roaming is disallowed below, so on mobile data the download
        // stays queued.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        request.setTitle("下载");
        request.setDescription("正在更新...");

        request.setAllowedOverRoaming(false);

        // Saved as app-update.apk in the app-specific external Downloads directory, so each update
        // uses the same file name.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "app-update.apk");

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once; the id is saved through AppInfo so the finished download can be
        // matched to this request later.
        long id = downloadManager.enqueue(request);
        AppInfo.setUpdateDownloadId(context, id);
    }

}
