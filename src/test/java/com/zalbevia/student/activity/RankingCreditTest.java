/*
 * Tests ranking, check-in, the credit mall and the credit log for the seed student against
 * StubServer, and keeps a StudentApi on the application context for direct calls. Screen checks
 * poll with SignedIn.waitFor until the loaded content appears. They match the visible texts that
 * SignedIn.texts joins with '|' in view order. Direct calls go through SignedIn.request, which
 * returns either the response or the BaseException.
 */
package com.zalbevia.student.activity;

import android.view.View;
import android.widget.TextView;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.R;
import com.zalbevia.student.manager.StudentApi;
import com.zalbevia.student.response.StudentInfoResponse;
import com.zalbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.zalbevia.student.activity.SignedIn.request;
import static com.zalbevia.student.activity.SignedIn.signIn;
import static com.zalbevia.student.activity.SignedIn.texts;
import static com.zalbevia.student.activity.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ranking, check-in, the credit mall and the credit log of student 1 on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingCreditTest {

    StudentApi api = new StudentApi(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        StubServer.start(8080);
        signIn();
    }

    @After
    public void tearDown() throws Exception {
        SignedIn.end();
    }

    @Test
    public void rankingShowsSchoolAndClassOnEachTab() throws Exception {
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
        // texts appends '|' after every visible, non-empty TextView, so this expects the school,
        // then two students each followed by their figure, in exactly this order.
        waitFor(() -> texts(ranking.viewPager).contains("Zalbevia 外语学校|李明|14|王芳|9|"));
        // The right header indicator moves the pager to the class tab, whose figures are minutes.
        ranking.headerIndicatorRight.performClick();
        waitFor(() -> texts(ranking.viewPager).contains("一班|李明|95分钟|王芳|60分钟|"));
        // setCurrentItem(2) jumps straight to the third page, where the order of the two students
        // is reversed.
        ranking.viewPager.setCurrentItem(2);
        waitFor(() -> texts(ranking.viewPager).contains("一班|王芳|9|李明|6|"));
    }

    @Test
    public void checkInOnceADayThenRefused() throws Exception {
        CheckInActivity checkIn = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        waitFor(() -> checkIn.container.getVisibility() == View.VISIBLE);
        // the week's count goes up by one on every day (the tomorrow hint is hidden on Sundays)
        TextView days = (TextView) checkIn.findViewById(R.id.activity_checkin_days_text);
        // Strips every non-digit, so a count sentence showing 3 parses to 3; the expected text
        // below then has 4.
        int before = Integer.parseInt(days.getText().toString().replaceAll("\\D", ""));
        checkIn.findViewById(R.id.activity_checkin_btn_container).performClick();
        waitFor(() -> days.getText().toString().equals("你本周已签到 " + (before + 1) + " 天了"));
        StudentInfoResponse info = (StudentInfoResponse) request(StudentInfoResponse.class, api::getStudentInfo);
        // The server side must agree: the credit is 120, the same balance the mall URL carries,
        // plus the day's credit the screen holds, and the student is marked checked in.
        assertEquals(120 + checkIn.todayCredit, info.student.credit);
        assertTrue(info.student.isCheckin);
        // A second check-in on the same day must fail, so request returns the BaseException and
        // its code is compared.
        assertEquals(102101, ((BaseException) request(BaseResponse.class, api::checkin)).code);
    }

    @Test
    public void creditMallOpensTheServersUrl() throws Exception {
        DuiBaCreditActivity mall = Robolectric.buildActivity(DuiBaCreditActivity.class).setup().get();
        // getUrl is null until the web view has been given an address.
        waitFor(() -> mall.webView.getUrl() != null);
        // Only the prefix is compared: the trailing '&' shows more query parameters follow uid 1
        // and credits 120 on the StubServer host.
        assertTrue(mall.webView.getUrl(), mall.webView.getUrl().startsWith("http://127.0.0.1:8080/page/credit-mall?uid=1&credits=120&"));
    }

    @Test
    public void creditLogListsTheCreditsAndOpensTheMall() throws Exception {
        NoticeListActivity log = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        // The log is loaded once its adapter holds three entries, one of them the daily check-in.
        waitFor(() -> log.adapter.getCount() == 3);
        assertTrue(texts(log.listView).contains("每日签到|"));
        // The right title button must open the credit mall.
        log.getRightButton().performClick();
        assertEquals(DuiBaCreditActivity.class.getName(), shadowOf(log).getNextStartedActivity().getComponent().getClassName());
    }
}
