/*
 * Stand-in for the app's backend, which can't be had here: the state of the stand-in server,
 * loaded from the seed file and changed by the calls, and the answer of each API path in the
 * shape that the app's response classes (com.zalbevia.student.response) read.
 *
 * Seed conventions: keys starting with '_' are the server's own (passwords, links, codes) and are
 * never sent; a string starting with "@/" is a URL on this server; a number under a key ending in
 * "Time" whose size is below 100000 counts days from the server's start (negative = past).
 */
package com.zalbevia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Stream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StubState {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The key the app signs the captcha request with (StudentApi.getCaptchaUrl). */
    static final String CAPTCHA_SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

    /** An answer with a non-zero code. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final JsonObject db;
    private final long now = System.currentTimeMillis();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> tokens = new HashMap<String, Integer>();
    private final Map<String, String> captchas = new HashMap<String, String>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Set<String> media = new HashSet<String>();
    private final File uploadDir;
    private final String ossAccessId = "stub-access-id";
    private final byte[] ossSecret = new byte[20];
    private final Map<Integer, JsonObject> topics = new HashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> lessons = new HashMap<Integer, JsonObject>();

    StubState(File seed) throws IOException {
        Reader in = new InputStreamReader(new FileInputStream(seed), StubServer.UTF8);
        try {
            db = new JsonParser().parse(in).getAsJsonObject();
        } finally {
            in.close();
        }
        prepare(db);
        for (JsonElement b : arr("books")) {
            for (JsonElement l : arr(b.getAsJsonObject(), "lessons")) {
                JsonObject lesson = l.getAsJsonObject();
                lesson.addProperty("bookId", i(b.getAsJsonObject(), "id"));
                lessons.put(i(lesson, "id"), lesson);
                for (JsonElement t : arr(lesson, "topics")) {
                    JsonObject topic = t.getAsJsonObject();
                    topic.addProperty("lessonId", i(lesson, "id"));
                    topics.put(i(topic, "id"), topic);
                    for (JsonElement q : arr(topic, "questions")) q.getAsJsonObject().addProperty("topicId", i(topic, "id"));
                    topic.addProperty("questionCount", arr(topic, "questions").size());
                }
            }
        }
        for (JsonElement s : arr("students")) {
            JsonArray days = arr(s.getAsJsonObject(), "_checkins"), dates = new JsonArray();
            for (JsonElement d : days) dates.add(day(now + d.getAsLong() * 86400000L));
            s.getAsJsonObject().add("_checkins", dates);
        }
        random.nextBytes(ossSecret);
        uploadDir = Files.createTempDirectory("stub-server-uploads").toFile();
    }

    /** Shifts day offsets to times, collects the media names the seed refers to. */
    private void prepare(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (en.getKey().endsWith("Time") && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()
                        && Math.abs(v.getAsLong()) < 100000) {
                    en.setValue(new JsonPrimitive(now + v.getAsLong() * 86400000L));
                } else {
                    prepare(v);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) prepare(c);
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("@/media/")) {
            media.add(e.getAsString().substring(2));
        }
    }

    // ---- the API: one case per path that StudentApi calls; null for an unknown path

    JsonObject api(String path, StubServer.Req r) throws IOException {
        JsonObject o = new JsonObject();
        switch (path) {
            case "student/login": {
                JsonObject s = studentByMobile(need(r, "mobile"));
                if (!need(r, "password").equals(str(s, "_password"))) throw new ApiError(100101, "密码错误");
                return login(s);
            }
            case "student/fast_login": {
                checkSms("fast", need(r, "mobile"), need(r, "smsCode"));
                return login(studentByMobile(r.p("mobile")));
            }
            case "student/register/smscode/send":
                return sendSms(r, "register");
            case "student/info/password/reset/smscode/send":
                return sendSms(r, "reset");
            case "student/fast_login/smscode/send":
                return sendSms(r, "fast");
            case "student/register": {
                String mobile = need(r, "mobile");
                if (find("students", "mobile", mobile) != null) throw new ApiError(100104, "该手机号已注册");
                checkSms("register", mobile, need(r, "smsCode"));
                JsonObject s = db.getAsJsonObject("newStudent").deepCopy();
                s.addProperty("id", nextId("students"));
                s.addProperty("mobile", mobile);
                s.addProperty("_password", need(r, "password"));
                arr("students").add(s);
                return login(s);
            }
            case "student/info/password/reset": {
                JsonObject s = studentByMobile(need(r, "mobile"));
                checkSms("reset", r.p("mobile"), need(r, "smsCode"));
                s.addProperty("_password", need(r, "newPassword"));
                return o;
            }
            case "student/homepage/image":
                return copyInto(o, db.getAsJsonObject("homepageImage"));
            case "student/android/update/check": {
                JsonObject u = db.getAsJsonObject("update");
                o.addProperty("hasUpdate", num(r, "versionCode", 0) < i(u, "versionCode"));
                o.addProperty("updateDetail", str(u, "updateDetail"));
                o.addProperty("downloadAddress", str(u, "downloadAddress"));
                return o;
            }
        }
        JsonObject me = me(r);
        switch (path) {
            case "student/info": {
                o.add("student", studentView(me));
                JsonArray classes = myClasses(me);
                if (classes.size() > 0) {
                    JsonObject c = classes.get(0).getAsJsonObject();
                    o.add("clazz", classView(c));
                    JsonObject t = find("teachers", "id", i(c, "teacherId"));
                    if (t != null) o.add("teacher", pub(t));
                    JsonObject g = find("grades", "id", i(c, "gradeId"));
                    if (g != null) o.addProperty("gradeInfo", str(g, "info"));
                    o.add("organization", pub(db.get("organization")));
                }
                List<JsonObject> unfinished = myHomework(me, false, 1), finished = myHomework(me, false, 2);
                o.addProperty("hwUnfinishedCount", unfinished.size());
                o.addProperty("hwFinishedCount", finished.size());
                o.addProperty("hwMedalCount", i(me, "hwMedalCount"));
                JsonArray list = new JsonArray();
                for (JsonObject sh : unfinished.subList(0, Math.min(3, unfinished.size()))) list.add(homeworkView(sh));
                o.add("homeworkList", list);
                o.add("tips", db.get("tips"));
                o.addProperty("level", str(me, "level"));
                return o;
            }
            case "student/oss/filename/encode":
                o.addProperty("fileName", "answer/" + i(me, "id") + "/" + System.currentTimeMillis() + "_"
                        + need(r, "fileName").replaceAll("[^A-Za-z0-9._-]", "_"));
                o.addProperty("bucketName", str(db, "bucket"));
                return o;
            case "student/oss/authority":
                o.addProperty("token", ossToken(need(r, "content")));
                return o;
            case "student/portrait/upload": {
                byte[] file = r.files.get("file");
                if (file == null) throw new ApiError(10001, "缺少参数 file");
                String url = "@/" + save("upload/portrait/" + i(me, "id") + "_" + System.currentTimeMillis() + ".jpg", file);
                me.addProperty("portraitUrl", url);
                o.addProperty("portraitUrl", url);
                return o;
            }
            case "student/info/update": {
                for (String key : new String[]{"name", "alias"}) {
                    if (r.p(key) != null) me.addProperty(key, r.p(key));
                }
                if (r.p("sex") != null) me.addProperty("sex", Byte.parseByte(r.p("sex")));
                if (r.p("birthday") != null) me.addProperty("birthday", Long.parseLong(r.p("birthday")));
                if (i(me, "status") == 2 && str(me, "name") != null) me.addProperty("status", 1);
                return o;
            }
            case "student/class/list": {
                JsonArray list = new JsonArray();
                for (JsonElement c : myClasses(me)) list.add(classView(c.getAsJsonObject()));
                o.add("clazzList", list);
                o.addProperty("totalCount", list.size());
                return o;
            }
            case "student/class/join": {
                JsonObject c = find("classes", "invitationCode", need(r, "invitationCode"));
                if (c == null) throw new ApiError(101001, "班级邀请码不正确");
                if (!arr(me, "_classIds").contains(c.get("id"))) arr(me, "_classIds").add(c.get("id"));
                o.add("clazz", classView(c));
                return o;
            }
            case "student/book/auth/consumecode": {
                JsonObject b = find("books", "id", (int) num(r, "bookId", -1));
                if (b == null) throw new ApiError(101903, "课本不存在");
                if (!arr(b, "_codes").contains(new JsonPrimitive(need(r, "consumeCode")))) throw new ApiError(101902, "激活码不正确");
                if (!arr(me, "_bookIds").contains(b.get("id"))) arr(me, "_bookIds").add(b.get("id"));
                return o;
            }
            case "student/book/home/v2": {
                o.add("focusPictureList", db.get("focusPictures"));
                JsonArray tags = new JsonArray();
                for (JsonElement t : arr("tags")) {
                    if (t.getAsJsonObject().has("_parent")) continue;
                    JsonObject tag = pub(t);
                    JsonArray books = new JsonArray();
                    for (JsonObject b : booksWithTags(i(tag, "id"), new ArrayList<String>())) {
                        if (books.size() < 6) books.add(listedBook(b));
                    }
                    tag.add("books", books);
                    tags.add(tag);
                }
                o.add("bookTags", tags);
                return o;
            }
            case "student/class/book/list": {
                Set<Integer> ids = new HashSet<Integer>();
                for (JsonElement c : myClasses(me)) {
                    if (r.p("classId") == null || i(c.getAsJsonObject(), "id") == num(r, "classId", 0)) {
                        for (JsonElement id : arr(c.getAsJsonObject(), "_bookIds")) ids.add(id.getAsInt());
                    }
                }
                List<JsonObject> books = new ArrayList<JsonObject>();
                for (JsonObject b : all("books")) {
                    if (ids.contains(i(b, "id"))) books.add(b);
                }
                return paged(o, "books", books, r, this::listedBook);
            }
            case "student/book/list/v2":
                return paged(o, "books", booksWithTags((int) num(r, "tagId", -1), new ArrayList<String>()), r, this::listedBook);
            case "student/book/search_by_tags/list":
                return paged(o, "books", booksWithTags((int) num(r, "tagId", -1), r.all("subtagIds")), r, this::listedBook);
            case "student/book/tag/subtag/list": {
                JsonArray list = new JsonArray();
                for (JsonElement t : arr("tags")) {
                    if (i(t.getAsJsonObject(), "_parent") == num(r, "tagId", -1)) list.add(pub(t));
                }
                o.add("tags", list);
                return o;
            }
            case "student/book/province/tag/list": {
                double lat = Double.parseDouble(need(r, "lat")), lng = Double.parseDouble(need(r, "lng"));
                JsonObject best = null;
                double bestDist = Double.MAX_VALUE;
                for (JsonElement p : arr("provinces")) {
                    JsonObject pr = p.getAsJsonObject();
                    double d = Math.pow(pr.get("_lat").getAsDouble() - lat, 2) + Math.pow(pr.get("_lng").getAsDouble() - lng, 2);
                    if (d < bestDist) {
                        bestDist = d;
                        best = pr;
                    }
                }
                JsonArray list = new JsonArray();
                for (JsonElement id : arr(best, "_tagIds")) list.add(pub(find("tags", "id", id.getAsInt())));
                o.addProperty("provinceName", str(best, "name"));
                o.add("tags", list);
                return o;
            }
            case "student/book/info": {
                JsonObject b = find("books", "id", (int) num(r, "bookId", -1));
                if (b == null) throw new ApiError(101903, "课本不存在");
                if (!unlocked(me, b)) throw new ApiError(101901, "该课本需要激活码");
                o.add("book", bookView(b, true, "true".equals(r.p("hasTopic"))));
                return o;
            }
            case "student/book/lesson/hw/type_and_mode/list": {
                JsonArray list = new JsonArray();
                for (JsonObject hw : lessonHomework((int) num(r, "lessonId", -1), (int) num(r, "topicId", 0))) {
                    for (JsonElement mode : arr(hw, "_modes")) {
                        JsonObject tm = new JsonObject();
                        tm.addProperty("name", str(db.getAsJsonObject("hwTypeNames"), str(hw, "type")) + "·"
                                + str(db.getAsJsonObject("modeNames"), mode.getAsString()));
                        tm.addProperty("type", i(hw, "type"));
                        tm.addProperty("mode", mode.getAsInt());
                        list.add(tm);
                    }
                }
                o.add("hwTypeAndModeList", list);
                return o;
            }
            case "student/book/lesson/info": {
                int topicId = (int) num(r, "topicId", 0), type = (int) num(r, "hwType", -1);
                for (JsonObject hw : lessonHomework((int) num(r, "lessonId", -1), topicId)) {
                    if (i(hw, "type") != type || !arr(hw, "_modes").contains(new JsonPrimitive((int) num(r, "mode", -1)))) continue;
                    JsonObject view = homeworkContent(hw, topicId, 0);
                    o.addProperty("hwChecksum", md5(GSON.toJson(view)));
                    o.add("homework", view);
                    return o;
                }
                throw new ApiError(102004, "该课文没有这种作业");
            }
            case "student/hw/unfinished/list":
                return paged(o, "homeworkList", myHomework(me, false, 1), r, this::homeworkView);
            case "student/hw/finished/list":
                return paged(o, "homeworkList", myHomework(me, false, 2), r, this::homeworkView);
            case "student/hw/exercise/list":
                return paged(o, "homeworkList", myHomework(me, true, 0), r, this::homeworkView);
            case "student/hw/info": {
                JsonObject sh = myStudentHomework(me, r, "studentHwId");
                JsonObject hw = find("homeworks", "id", i(sh, "homeworkId"));
                o.add("studentHomework", homeworkView(sh));
                o.addProperty("hwChecksum", md5(GSON.toJson(homeworkContent(hw, 0, 0))));
                o.add("homework", homeworkContent(hw, 0, i(sh, "id")));
                return o;
            }
            case "student/org/teacher/list": {
                JsonArray list = new JsonArray();
                for (JsonElement t : arr("teachers")) list.add(pub(t));
                o.add("teachers", list);
                return o;
            }
            case "student/hw/exercise/submit": {
                JsonObject sh = myStudentHomework(me, r, "id");
                JsonObject t = find("teachers", "id", (int) num(r, "teacherId", -1));
                if (!flag(sh, "isExercise") || t == null) throw new ApiError(10001, "参数错误");
                sh.addProperty("teacherId", i(t, "id"));
                return o;
            }
            case "student/hw/answer/upload":
                return uploadAnswer(me, r, o);
            case "student/hw/complete":
                return complete(me, myStudentHomework(me, r, "studentHwId"), r.p("suggestScore"), o);
            case "student/hw/exercise/create": {
                JsonArray topicIds = new JsonParser().parse(need(r, "topicIds")).getAsJsonArray();
                if (topicIds.size() == 0 || !topics.containsKey(topicIds.get(0).getAsInt())) throw new ApiError(10001, "参数错误");
                JsonObject lesson = lessons.get(i(topics.get(topicIds.get(0).getAsInt()), "lessonId"));
                JsonObject hw = new JsonObject();
                hw.addProperty("id", nextId("homeworks"));
                hw.addProperty("type", (int) num(r, "hwType", -1));
                hw.addProperty("bookId", (int) num(r, "bookId", -1));
                hw.addProperty("lessonId", i(lesson, "id"));
                hw.addProperty("info", str(lesson, "info"));
                hw.addProperty("status", 1);
                hw.addProperty("canBeAnswered", true);
                hw.addProperty("createTime", System.currentTimeMillis());
                hw.add("_topicIds", topicIds);
                hw.add("_modes", new JsonArray());
                arr("homeworks").add(hw);
                JsonObject sh = new JsonObject();
                sh.addProperty("id", nextId("studentHomework"));
                sh.addProperty("studentId", i(me, "id"));
                sh.addProperty("homeworkId", i(hw, "id"));
                sh.addProperty("status", 1);
                sh.addProperty("publishTime", System.currentTimeMillis());
                sh.addProperty("title", str(lesson, "info"));
                sh.addProperty("isExercise", true);
                sh.addProperty("credit", 2);
                sh.addProperty("fullScore", 100);
                arr("studentHomework").add(sh);
                o.addProperty("id", i(sh, "id"));
                return o;
            }
            case "student/hw/share/info": {
                JsonObject sh = myStudentHomework(me, r, "studentHwId");
                o.addProperty("url", "@/page/show?id=" + i(sh, "id"));
                o.addProperty("title", str(me, "name") + "完成了《" + str(sh, "title") + "》");
                o.addProperty("desc", sh.has("score") ? "得分 " + i(sh, "score") : "快来听听吧");
                return o;
            }
            case "student/hw/show/list": {
                List<JsonObject> done = new ArrayList<JsonObject>();
                for (JsonElement e : arr("studentHomework")) {
                    JsonObject sh = e.getAsJsonObject();
                    if (!flag(sh, "isExercise") && i(sh, "status") >= 2) done.add(sh);
                }
                sortDesc(done, "finishTime");
                return paged(o, "homeworkList", done, r, this::brief);
            }
            case "student/notice/home": {
                JsonArray classes = myClasses(me), classList = new JsonArray();
                for (JsonElement c : classes) classList.add(classView(c.getAsJsonObject()));
                o.addProperty("hasOrganization", classes.size() > 0);
                o.add("classList", classList);
                List<JsonObject> notices = mine("studentNotices", me), logs = mine("creditLogs", me);
                List<JsonObject> announcements = all("announcements");
                sortDesc(announcements, "createTime");
                int unreadNotices = 0, unreadAnnouncements = 0, unreadLogs = 0;
                for (JsonObject n : notices) if (!flag(n, "checked")) unreadNotices++;
                for (JsonObject a : announcements) if (!arr(me, "_readAnnouncements").contains(a.get("id"))) unreadAnnouncements++;
                for (JsonObject l : logs) if (l.get("createTime").getAsLong() > num(me, "_creditLogsSeen")) unreadLogs++;
                o.addProperty("unreadAnnouncementCount", classes.size() > 0 ? unreadAnnouncements : 0);
                o.addProperty("unreadNoticeCount", unreadNotices);
                o.addProperty("unreadStudentCreditLogCount", unreadLogs);
                if (classes.size() > 0 && !announcements.isEmpty()) o.add("organizationAnnouncement", pub(announcements.get(0)));
                if (!notices.isEmpty()) o.add("studentNotice", pub(notices.get(0)));
                if (!logs.isEmpty()) o.add("studentCreditLog", pub(logs.get(0)));
                return o;
            }
            case "student/org/announcement/list": {
                List<JsonObject> list = all("announcements");
                sortDesc(list, "createTime");
                for (JsonObject a : page(list, r)) {
                    if (!arr(me, "_readAnnouncements").contains(a.get("id"))) arr(me, "_readAnnouncements").add(a.get("id"));
                }
                return paged(o, "organizationAnnouncements", list, r, StubState::pub);
            }
            case "student/duiba/autologin": {
                long ts = System.currentTimeMillis();
                o.addProperty("url", "@/page/credit-mall?uid=" + i(me, "id") + "&credits=" + i(me, "credit") + "&timestamp=" + ts
                        + "&sign=" + md5(i(me, "id") + ":" + i(me, "credit") + ":" + ts));
                return o;
            }
            case "student/checkin/info": {
                // this week, Monday first; weekday as in Calendar (1 = Sunday ... 7 = Saturday)
                long today = System.currentTimeMillis();
                int todayWeekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                JsonArray list = new JsonArray();
                for (int weekday = 1; weekday <= 7; weekday++) {
                    long date = today + ((weekday + 5) % 7 - (todayWeekday + 5) % 7) * 86400000L;
                    JsonObject info = new JsonObject();
                    info.addProperty("weekday", weekday);
                    info.addProperty("isCheckin", arr(me, "_checkins").contains(day(date)));
                    info.addProperty("credit", arr("checkinCredits").get(weekday - 1).getAsInt());
                    list.add(info);
                }
                o.add("checkinInfoList", list);
                return o;
            }
            case "student/checkin": {
                JsonPrimitive today = day(System.currentTimeMillis());
                if (arr(me, "_checkins").contains(today)) throw new ApiError(102101, "今天已经签到过了");
                arr(me, "_checkins").add(today);
                int credit = arr("checkinCredits").get(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1).getAsInt();
                addCredit(me, credit, 2, "每日签到");
                o.addProperty("message", "签到成功，积分+" + credit);
                return o;
            }
            case "student/credit/log/list": {
                me.addProperty("_creditLogsSeen", System.currentTimeMillis());
                o.addProperty("credit", i(me, "credit"));
                return paged(o, "creditLogList", mine("creditLogs", me), r, StubState::pub);
            }
            case "student/ranking/list": {
                int scope = (int) num(r, "scope", 1);
                final String field = new String[]{"score", "answerLength", "likeCount"}[(int) num(r, "order", 1) - 1];
                List<List<JsonObject>> groups = new ArrayList<List<JsonObject>>();
                List<String> titles = new ArrayList<String>();
                if (scope == 1) {
                    for (JsonElement c : myClasses(me)) {
                        List<JsonObject> members = new ArrayList<JsonObject>();
                        for (JsonObject s : all("students")) if (arr(s, "_classIds").contains(c.getAsJsonObject().get("id"))) members.add(s);
                        groups.add(members);
                        titles.add(str(c.getAsJsonObject(), "info"));
                    }
                } else {
                    List<JsonObject> members = new ArrayList<JsonObject>();
                    for (JsonObject s : all("students")) if (arr(s, "_classIds").size() > 0) members.add(s);
                    groups.add(members);
                    titles.add(str(db.getAsJsonObject("organization"), "name"));
                }
                JsonArray lists = new JsonArray();
                for (int g = 0; g < groups.size(); g++) {
                    sortDesc(groups.get(g), field);
                    JsonArray students = new JsonArray();
                    for (JsonObject s : groups.get(g)) {
                        JsonObject b = new JsonObject();
                        for (String k : new String[]{"id", "name", "portraitUrl", "score", "answerLength", "likeCount"}) {
                            if (s.has(k)) b.add(k, s.get(k));
                        }
                        if (students.size() < 20) students.add(b);
                    }
                    JsonObject list = new JsonObject();
                    list.addProperty("title", titles.get(g));
                    list.add("studentList", students);
                    lists.add(list);
                }
                o.add("rankingLists", lists);
                return o;
            }
            case "student/news/list": {
                List<JsonObject> news = all("news");
                sortDesc(news, "createTime");
                return paged(o, "newsList", news, r, StubState::pub);
            }
        }
        return null;
    }

    // ---- accounts

    private JsonObject login(JsonObject s) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, i(s, "id"));
        JsonObject o = new JsonObject(), view = studentView(s);
        view.addProperty("token", token);
        o.add("student", view);
        return o;
    }

    private JsonObject me(StubServer.Req r) {
        Integer id = r.p("token") == null ? null : tokens.get(r.p("token"));
        if (id == null) throw new ApiError(100103, "请先登录");
        return find("students", "id", id);
    }

    private JsonObject studentByMobile(String mobile) {
        JsonObject s = find("students", "mobile", mobile);
        if (s == null) throw new ApiError(100102, "该手机号还没有注册");
        return s;
    }

    private JsonObject sendSms(StubServer.Req r, String purpose) {
        String mobile = need(r, "mobile");
        if (!mobile.matches("1\\d{10}")) throw new ApiError(100110, "手机号格式不正确");
        String captcha = r.p("captcha"), timestamp = r.p("timestamp");
        if (captcha == null || captcha.isEmpty()) throw new ApiError(100106, "请输入图形验证码");
        if (timestamp == null || !captcha.equals(captchas.get(timestamp))) throw new ApiError(100106, "图形验证码不正确");
        boolean registered = find("students", "mobile", mobile) != null;
        if (purpose.equals("register") && registered) throw new ApiError(100104, "该手机号已注册");
        if (!purpose.equals("register") && !registered) throw new ApiError(100102, "该手机号还没有注册");
        captchas.remove(timestamp);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + mobile, code);
        System.out.println("[SMS to " + mobile + "] (" + purpose + ") your code is " + code);
        JsonObject o = new JsonObject();
        o.addProperty("message", "验证码已发送");
        return o;
    }

    private void checkSms(String purpose, String mobile, String code) {
        if (!code.equals(smsCodes.get(purpose + ":" + mobile))) throw new ApiError(100107, "短信验证码不正确");
        smsCodes.remove(purpose + ":" + mobile);
    }

    /** The code to draw for a captcha request, or null when its sign does not match. */
    String captcha(String timestamp, String sign) {
        if (timestamp == null || sign == null || !sign.equalsIgnoreCase(md5("timestamp=" + timestamp + "&key=" + CAPTCHA_SIGN_KEY))) {
            return null;
        }
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(timestamp, code);
        System.out.println("[captcha " + timestamp + "] " + code);
        return code;
    }

    /** The last SMS code sent to mobile for purpose (register, reset, fast) and not used yet. */
    public synchronized String lastSmsCode(String purpose, String mobile) {
        return smsCodes.get(purpose + ":" + mobile);
    }

    /** The code of the captcha last drawn for timestamp and not used yet. */
    public synchronized String captchaCode(String timestamp) {
        return captchas.get(timestamp);
    }

    // ---- files: seed media, uploads, cloud storage

    byte[] file(String path) throws IOException {
        if (path.startsWith("media/")) {
            if (!media.contains(path)) return null;
            if (path.endsWith(".png") || path.endsWith(".jpg")) return StubServer.placeholderPng(path);
            if (path.endsWith(".mp4")) return StubServer.placeholderMp4();
            // a song lasts long enough to be paused and sought in; other clips last a second
            return StubServer.silentWav(path.contains("_song") ? 20 : 1);
        }
        File f = new File(uploadDir, path).getCanonicalFile();
        if (!f.getPath().startsWith(uploadDir.getCanonicalPath()) || !f.isFile()) return null;
        return Files.readAllBytes(f.toPath());
    }

    /** Deletes the uploads of this run. */
    void close() throws IOException {
        try (Stream<Path> paths = Files.walk(uploadDir.toPath())) {
            paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

    private String save(String path, byte[] data) throws IOException {
        File f = new File(uploadDir, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
        return path;
    }

    private String ossToken(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(ossSecret, "HmacSHA1"));
            return "OSS " + ossAccessId + ":" + Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StubServer.UTF8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** PUT bucket/key: stored when Authorization signs "PUT\n\n" + type + "\n" + date + "\n/" + bucket + "/" + key. */
    int ossPut(String bucketAndKey, Headers h, byte[] body) throws IOException {
        String bucket = bucketAndKey.substring(0, Math.max(0, bucketAndKey.indexOf('/')));
        if (!bucket.equals(str(db, "bucket"))) return 404;
        // The signed string always has an empty Content-MD5 line and no x-oss- headers, so a
        // request signed with either does not match here and gets 403. The cloud-storage service
        // itself puts the request's Content-MD5 value on that line and signs the x-oss- headers
        // after the date.
        String expected = ossToken("PUT\n\n" + h.getFirst("Content-Type") + "\n" + h.getFirst("Date") + "\n/" + bucketAndKey);
        if (!expected.equals(h.getFirst("Authorization"))) return 403;
        save("oss/" + bucketAndKey, body);
        return 200;
    }

    // ---- homework

    private JsonObject uploadAnswer(JsonObject me, StubServer.Req r, JsonObject o) throws IOException {
        JsonObject sh = myStudentHomework(me, r, "studentHwId");
        if (i(sh, "status") != 1) throw new ApiError(102003, "作业已经提交过了");
        JsonObject hw = find("homeworks", "id", i(sh, "homeworkId"));
        int topicId = (int) num(r, "topicId", -1), questionId = (int) num(r, "questionId", -1);
        JsonObject question = null;
        for (JsonElement q : arr(topics.get(topicId), "questions")) {
            if (i(q.getAsJsonObject(), "id") == questionId) question = q.getAsJsonObject();
        }
        if (!arr(hw, "_topicIds").contains(new JsonPrimitive(topicId)) || question == null) throw new ApiError(10001, "题目不存在");
        JsonObject a = null;
        for (JsonObject x : all("answers")) {
            if (i(x, "studentHwId") == i(sh, "id") && i(x, "questionId") == questionId) a = x;
        }
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", nextId("answers"));
            arr("answers").add(a);
        }
        a.addProperty("status", 1);
        a.addProperty("topicId", topicId);
        a.addProperty("questionId", questionId);
        a.addProperty("studentHwId", i(sh, "id"));
        a.addProperty("studentId", i(me, "id"));
        a.addProperty("createTime", System.currentTimeMillis());
        String url = null;
        int type;
        if (!r.all("selectionIds").isEmpty()) {
            type = 4;
            JsonArray ids = new JsonArray();
            for (String id : r.all("selectionIds")) ids.add(id);
            a.add("selectionIdList", ids);
            JsonObject data = new JsonObject();
            data.add("selectionIds", ids);
            a.add("answerSelectionData", data);
        } else if (r.files.containsKey("audio")) {
            type = 1;
            url = "@/" + save("upload/answer/" + i(sh, "id") + "_" + topicId + "_" + questionId + "_" + System.currentTimeMillis() + ".aac",
                    r.files.get("audio"));
        } else if (r.p("mediaName") != null && file("oss/" + str(db, "bucket") + "/" + r.p("mediaName")) != null) {
            type = i(hw, "type") == 4 ? 3 : 2;
            url = "@/oss/" + str(db, "bucket") + "/" + r.p("mediaName");
        } else {
            throw new ApiError(10001, "没有收到答案");
        }
        a.addProperty("type", type);
        if (url != null) {
            a.addProperty("mediaUrl", url);
            JsonObject data = new JsonObject();
            data.addProperty("mediaUrl", url);
            data.addProperty("type", type == 1 ? 1 : 2);
            data.addProperty("length", (int) num(r, "length", 0));
            a.add("answerMediaData", data);
        }
        a.addProperty("_length", num(r, "length", 0));
        if (r.p("machineScore") != null) a.addProperty("machineScore", Double.parseDouble(r.p("machineScore")));
        if (r.p("wordScoresJson") != null) {
            a.addProperty("wordScoresJson", r.p("wordScoresJson"));
            a.add("wordScores", new JsonParser().parse(r.p("wordScoresJson")));
        }
        o.addProperty("id", i(a, "id"));
        return o;
    }

    private JsonObject complete(JsonObject me, JsonObject sh, String suggestScore, JsonObject o) {
        if (i(sh, "status") != 1) throw new ApiError(102003, "作业已经提交过了");
        long length = 0;
        for (JsonObject a : all("answers")) {
            if (i(a, "studentHwId") != i(sh, "id")) continue;
            a.addProperty("status", 2);
            length += num(a, "_length");
        }
        sh.addProperty("status", 2);
        sh.addProperty("finishTime", System.currentTimeMillis());
        if (suggestScore != null) {
            int score = Integer.parseInt(suggestScore);
            sh.addProperty("suggestScore", score);
            sh.addProperty("score", score);
            me.addProperty("score", i(me, "score") + score);
            if (score >= 90 && !flag(sh, "isExercise")) {
                sh.addProperty("medalType", 1);
                me.addProperty("hwMedalCount", i(me, "hwMedalCount") + 1);
            }
        }
        me.addProperty("answerLength", i(me, "answerLength") + (int) length);
        int credit = sh.has("credit") ? i(sh, "credit") : 5;
        addCredit(me, credit, 1, "完成作业《" + str(sh, "title") + "》");
        o.addProperty("credit", credit);
        o.addProperty("encourageText", sh.has("score") && i(sh, "score") >= 90 ? "太棒了，继续保持！" : "完成得不错，继续加油！");
        return o;
    }

    private void addCredit(JsonObject me, int credit, int type, String message) {
        me.addProperty("credit", i(me, "credit") + credit);
        JsonObject log = new JsonObject();
        log.addProperty("id", nextId("creditLogs"));
        log.addProperty("studentId", i(me, "id"));
        log.addProperty("type", type);
        log.addProperty("credit", credit);
        log.addProperty("message", message);
        log.addProperty("status", 1);
        log.addProperty("createTime", System.currentTimeMillis());
        log.addProperty("currentCredit", i(me, "credit"));
        arr("creditLogs").add(log);
    }

    private JsonObject myStudentHomework(JsonObject me, StubServer.Req r, String param) {
        JsonObject sh = find("studentHomework", "id", (int) num(r, param, -1));
        if (sh == null || i(sh, "studentId") != i(me, "id")) throw new ApiError(102002, "作业不存在");
        return sh;
    }

    /** status 1 = unfinished, 2 = finished or judged, 0 = any; newest first. */
    private List<JsonObject> myHomework(JsonObject me, boolean exercise, int status) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject sh : all("studentHomework")) {
            if (i(sh, "studentId") != i(me, "id") || flag(sh, "isExercise") != exercise) continue;
            if (status == 0 || (status == 1 ? i(sh, "status") == 1 : i(sh, "status") >= 2)) list.add(sh);
        }
        sortDesc(list, "publishTime");
        return list;
    }

    private JsonObject homeworkView(JsonObject sh) {
        JsonObject v = pub(sh), hw = find("homeworks", "id", i(sh, "homeworkId"));
        v.addProperty("type", i(hw, "type"));
        if (!v.has("coverUrl") && hw.has("coverUrl")) v.add("coverUrl", hw.get("coverUrl"));
        JsonObject t = find("teachers", "id", i(sh, "teacherId"));
        if (t != null) v.add("teacher", pub(t));
        JsonObject s = find("students", "id", i(sh, "studentId"));
        v.add("student", studentView(s));
        List<JsonObject> same = new ArrayList<JsonObject>(), finished = new ArrayList<JsonObject>();
        for (JsonObject x : all("studentHomework")) {
            if (i(x, "homeworkId") != i(sh, "homeworkId")) continue;
            same.add(x);
            if (i(x, "status") >= 2) finished.add(x);
        }
        sortDesc(finished, "score");
        JsonArray ranking = new JsonArray();
        for (JsonObject x : finished) ranking.add(brief(x));
        v.addProperty("totalPublishCount", same.size());
        v.addProperty("totalFinishedCount", finished.size());
        v.add("finishedStudentsRanking", ranking);
        return v;
    }

    private JsonObject brief(JsonObject sh) {
        JsonObject s = find("students", "id", i(sh, "studentId")), b = new JsonObject();
        b.addProperty("id", i(sh, "id"));
        b.add("name", s.get("name"));
        b.add("score", sh.get("score"));
        b.add("portraitUrl", s.get("portraitUrl"));
        b.addProperty("detailPageUrl", "@/page/show?id=" + i(sh, "id"));
        b.add("coverUrl", find("homeworks", "id", i(sh, "homeworkId")).get("coverUrl"));
        b.add("title", sh.get("title"));
        b.add("medalType", sh.get("medalType"));
        return b;
    }

    /** The homework's topics (only topicId when not 0) with their questions, and the answers of studentHwId. */
    private JsonObject homeworkContent(JsonObject hw, int topicId, int studentHwId) {
        JsonObject v = pub(hw);
        JsonArray list = new JsonArray();
        for (JsonElement id : arr(hw, "_topicIds")) {
            if (topicId != 0 && id.getAsInt() != topicId) continue;
            JsonObject t = pub(topics.get(id.getAsInt()));
            for (JsonElement q : arr(t, "questions")) {
                JsonObject question = q.getAsJsonObject();
                if (hw.has("_answerType")) question.add("answerType", hw.get("_answerType"));
                for (JsonObject a : all("answers")) {
                    if (studentHwId != 0 && i(a, "studentHwId") == studentHwId && i(a, "questionId") == i(question, "id")) {
                        question.add("answer", pub(a));
                    }
                }
            }
            list.add(t);
        }
        v.add("topics", list);
        return v;
    }

    private List<JsonObject> lessonHomework(int lessonId, int topicId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject hw : all("homeworks")) {
            if (i(hw, "lessonId") == lessonId && (topicId == 0 || arr(hw, "_topicIds").contains(new JsonPrimitive(topicId)))) list.add(hw);
        }
        return list;
    }

    // ---- books and classes

    private boolean unlocked(JsonObject me, JsonObject b) {
        if (!flag(b, "_locked") || arr(me, "_bookIds").contains(b.get("id"))) return true;
        for (JsonElement c : myClasses(me)) {
            if (arr(c.getAsJsonObject(), "_bookIds").contains(b.get("id"))) return true;
        }
        return false;
    }

    private List<JsonObject> booksWithTags(int tagId, List<String> subtagIds) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject b : all("books")) {
            boolean ok = tagId < 0 || arr(b, "_tagIds").contains(new JsonPrimitive(tagId));
            for (String sub : subtagIds) ok &= arr(b, "_tagIds").contains(new JsonPrimitive(Integer.parseInt(sub)));
            if (ok) list.add(b);
        }
        return list;
    }

    private JsonObject listedBook(JsonObject b) {
        return bookView(b, false, false);
    }

    private JsonObject bookView(JsonObject b, boolean withLessons, boolean withTopics) {
        JsonObject v = pub(b);
        if (!withLessons) {
            v.remove("lessons");
            return v;
        }
        for (JsonElement l : arr(v, "lessons")) {
            if (!withTopics) {
                l.getAsJsonObject().remove("topics");
                continue;
            }
            for (JsonElement t : arr(l.getAsJsonObject(), "topics")) t.getAsJsonObject().remove("questions");
        }
        return v;
    }

    private JsonArray myClasses(JsonObject me) {
        JsonArray list = new JsonArray();
        for (JsonElement id : arr(me, "_classIds")) list.add(find("classes", "id", id.getAsInt()));
        return list;
    }

    private JsonObject classView(JsonObject c) {
        JsonObject v = pub(c);
        JsonObject g = find("grades", "id", i(c, "gradeId"));
        if (g != null) v.add("grade", pub(g));
        return v;
    }

    private JsonObject studentView(JsonObject s) {
        JsonObject v = pub(s);
        v.addProperty("isCheckin", arr(s, "_checkins").contains(day(System.currentTimeMillis())));
        return v;
    }

    // ---- helpers

    private JsonArray arr(String key) {
        if (!db.has(key)) db.add(key, new JsonArray());
        return db.getAsJsonArray(key);
    }

    private static JsonArray arr(JsonObject o, String key) {
        if (o == null) return new JsonArray();
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private List<JsonObject> all(String key) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : arr(key)) list.add(e.getAsJsonObject());
        return list;
    }

    /** The entries of key that belong to me, newest first. */
    private List<JsonObject> mine(String key, JsonObject me) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject x : all(key)) if (i(x, "studentId") == i(me, "id")) list.add(x);
        sortDesc(list, "createTime");
        return list;
    }

    private JsonObject find(String key, String field, Object value) {
        for (JsonObject x : all(key)) {
            JsonElement v = x.get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) return x;
        }
        return null;
    }

    private int nextId(String key) {
        int max = 0;
        for (JsonObject x : all(key)) max = Math.max(max, i(x, "id"));
        return max + 1;
    }

    /** One page of items under key, with the count of all items. */
    private static JsonObject paged(JsonObject o, String key, List<JsonObject> items, StubServer.Req r, Function<JsonObject, JsonObject> view) {
        JsonArray list = new JsonArray();
        for (JsonObject x : page(items, r)) list.add(view.apply(x));
        o.add(key, list);
        o.addProperty("totalCount", items.size());
        return o;
    }

    private static <T> List<T> page(List<T> list, StubServer.Req r) {
        int size = (int) num(r, "pageSize", 15), number = (int) num(r, "pageNumber", 1);
        int from = Math.max(0, (number - 1) * size);
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
    }

    private static void sortDesc(List<JsonObject> list, final String field) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(num(b, field), num(a, field));
            }
        });
    }

    /** A copy without the server's own '_' keys. */
    private static JsonObject pub(JsonElement e) {
        return (JsonObject) strip(e.deepCopy());
    }

    private static JsonElement strip(JsonElement e) {
        if (e.isJsonObject()) {
            for (String k : new ArrayList<String>(e.getAsJsonObject().keySet())) {
                if (k.startsWith("_")) e.getAsJsonObject().remove(k);
                else strip(e.getAsJsonObject().get(k));
            }
        } else if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) strip(c);
        }
        return e;
    }

    private static JsonObject copyInto(JsonObject o, JsonObject from) {
        for (Map.Entry<String, JsonElement> en : pub(from).entrySet()) o.add(en.getKey(), en.getValue());
        return o;
    }

    private static String need(StubServer.Req r, String name) {
        String v = r.p(name);
        if (v == null) throw new ApiError(10001, "缺少参数 " + name);
        return v;
    }

    private static long num(StubServer.Req r, String name, long fallback) {
        String v = r.p(name);
        try {
            return v == null ? fallback : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(10001, "参数错误 " + name);
        }
    }

    private static long num(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsLong();
    }

    private static boolean flag(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v != null && !v.isJsonNull() && v.getAsBoolean();
    }

    private static int i(JsonObject o, String key) {
        return (int) num(o, key);
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static JsonPrimitive day(long time) {
        return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd").format(new Date(time)));
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StubServer.UTF8))) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
