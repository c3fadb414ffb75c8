/*
 * Robolectric tests of TabActivity's five tab fragments against StubServer on port 8080, signed in
 * through SignedIn before each test and ended after it. Each test switches tabs with a bottom
 * button and polls with waitFor until the asynchronously loaded data shows in the fragment's
 * views. It then clicks entries and checks the screen launch that Robolectric recorded, read
 * through next(). Two tests drive the activity's lifecycle directly, to check the book banner's
 * timer and a reply that lands after destroy.
 */
package com.zalbevia.student.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.R;
import com.zalbevia.student.adapter.OrgAnnouncementAdapter;
import com.zalbevia.student.manager.StudentApi;
import com.zalbevia.student.response.vo.OrgAnnouncement;
import com.zalbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static com.zalbevia.student.activity.SignedIn.request;
import static com.zalbevia.student.activity.SignedIn.signIn;
import static com.zalbevia.student.activity.SignedIn.texts;
import static com.zalbevia.student.activity.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The five tabs of the main screen, each filled from the stand-in server's data for student 1.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    TabActivity tabs;

    @Before
    public void setUp() throws Exception {
        // The server is started before signIn and before the activity is built, so anything these
        // send to port 8080 finds it.
        StubServer.start(8080);
        signIn();
        tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        // Launches recorded during setup are cleared, so the first next() in a test returns the
        // first screen the test itself opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() throws Exception {
        SignedIn.end();
    }

    /**
     * Returns the root view of the fragment placed in the container with this id; a container
     * without a fragment gives a NullPointerException here.
     */
    View tab(int id) {
        return tabs.getFragmentManager().findFragmentById(id).getView();
    }

    /**
     * Removes and returns the oldest launch recorded on the application, or null when none is
     * left, so each call sees a different launch.
     */
    Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeTabShowsStudentAndHomework() throws Exception {
        ListView homework = (ListView) tab(R.id.tab_mytask).findViewById(R.id.header_hwinfo_homework_list);
        // The homework list gets its adapter only once the reply has arrived, so every check below
        // waits for it.
        waitFor(() -> homework.getAdapter() != null);
        assertTrue(texts(tab(R.id.tab_mytask)).contains("Tom|Lv2|14|"));
        assertTrue(texts(tab(R.id.tab_mytask)).contains("|一年级一班|"));
        assertEquals(3, homework.getAdapter().getCount());
        // A null view with position 0 and id 0 is enough for the list's click listener to open the
        // first homework.
        homework.performItemClick(null, 0, 0);
        assertEquals(HwCoverActivity.class.getName(), next().getComponent().getClassName());
        tab(R.id.tab_mytask).findViewById(R.id.header_hwinfo_homeworknum_text).performClick();
        assertEquals(StudentHwListActivity.class.getName(), next().getComponent().getClassName());
        tabs.getHomeButton().performClick();
        assertEquals(OrgHomeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void homeTabPulledDownShowsTheNewState() throws Exception {
        View home = tab(R.id.tab_mytask);
        waitFor(() -> texts(home).contains("|签到|"));
        // The check-in changes only the server's state; the tab keeps showing the old label until
        // it reloads, and the pull below must cause that reload.
        request(BaseResponse.class, new StudentApi(tabs)::checkin);
        // a finger drags the list down from its top and lets go
        View list = home.findViewById(R.id.pulllistview);
        long t = SystemClock.uptimeMillis();
        // The drag starts at y 10, moves in 20-pixel steps from 30 to 610 (30 moves), and lets go
        // at 610, about 600 pixels down in all.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 610; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 610, 0));
        waitFor(() -> texts(home).contains("|已签到|"));
    }

    @Test
    public void booksTabShowsBannerAndTags() throws Exception {
        tabs.findViewById(R.id.tab_btnbook).performClick();
        AdapterView<?> tags = (AdapterView<?>) tab(R.id.tab_mybook).findViewById(R.id.header_bookhome_tag_gridview);
        // The wait needs at least one tag in the adapter, not only an adapter.
        waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getCount() > 0);
        assertEquals(3, tags.getAdapter().getCount());
        // For this data the banner's spot container holds two children.
        assertEquals(2, ((android.view.ViewGroup) tab(R.id.tab_mybook).findViewById(R.id.header_bookhome_viewpager_spot_container))
                .getChildCount());
        // Position 1 is the second tag; it opens the book list.
        tags.performItemClick(null, 1, 0);
        assertEquals(BookListActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void showTabListsFinishedWorkAndOpensIt() throws Exception {
        tabs.findViewById(R.id.tab_btnshow).performClick();
        ListView list = (ListView) tab(R.id.tab_myshow).findViewById(R.id.pulllistview);
        // A count above the header and footer views means at least one finished work has loaded.
        waitFor(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Data rows come after the header views, so the first work sits at position
        // getHeaderViewsCount().
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        Intent page = next();
        assertEquals(LexueWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The path is looked for in the string form of all the extras, so it passes whichever
        // extra holds it.
        assertTrue(page.getExtras().toString().contains("/page/show?id=8"));
        // a chooser cancelled after the screen was made anew: no file callback waits for it
        SignedIn.open(LexueWebViewActivity.class, page).get().onActivityResult(100001, android.app.Activity.RESULT_CANCELED, null);
    }

    @Test
    public void noticeTabClearsTheDotAndListsAnnouncements() throws Exception {
        View dot = tabs.findViewById(R.id.tab_btnclass).findViewById(R.id.item_tab_notice);
        // The dot is waited for until it shows; opening the tab must then hide it.
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        tabs.findViewById(R.id.tab_btnclass).performClick();
        waitFor(() -> dot.getVisibility() == View.GONE);
        ListView list = (ListView) tab(R.id.tab_myclass).findViewById(R.id.pulllistview);
        // The adapter count includes headers and footers, so this waits for exactly two
        // announcements.
        waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 2);
        waitFor(() -> texts(tab(R.id.tab_myclass)).contains("每日签到"));
        assertTrue(texts(tab(R.id.tab_myclass)).contains("期末展示会"));
        // a row recycled for an announcement without title and message keeps neither of the old one
        OrgAnnouncementAdapter notices = (OrgAnnouncementAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // A row built fresh for the first announcement; the lines below pass it back in as the
        // recycled view.
        View row = notices.getView(0, null, list);
        notices.insert(new OrgAnnouncement(), 0);
        // Passing the old row as convertView makes the adapter rebind it to the empty announcement
        // now at position 0.
        assertFalse(texts(notices.getView(0, row, list)).contains("期末展示会"));
    }

    @Test
    public void meTabShowsInfoAndOpensItsEntries() throws Exception {
        tabs.findViewById(R.id.tab_btnme).performClick();
        waitFor(() -> texts(tab(R.id.tab_myinfo)).contains("Tom|Lv2|60/100|"));
        // rows and screens are parallel arrays: the row at index i must open the screen at index
        // i, and next() pops one launch per click.
        int[] rows = {R.id.myinfo_setting_ranking_container, R.id.myinfo_setting_work_container,
                R.id.myinfo_setting_profile_container, R.id.myinfo_setting_about_container};
        Class<?>[] screens = {RankingActivity.class, ExerciseListActivity.class, FirstLoginActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tabs.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void bookBannerTurnsOnlyWhileResumed() throws Exception {
        // setup() runs through resume, so pause() leaves the activity paused before the book tab
        // is chosen.
        ActivityController<TabActivity> c = Robolectric.buildActivity(TabActivity.class).setup().pause();
        c.get().findViewById(R.id.tab_btnbook).performClick();
        android.app.Fragment books = c.get().getFragmentManager().findFragmentById(R.id.tab_mybook);
        AdapterView<?> tags = (AdapterView<?>) books.getView().findViewById(R.id.header_bookhome_tag_gridview);
        // the books arrive while the screen is paused: the banner's timer waits for the resume
        waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getCount() > 0);
        // The private field timer is read by name, so renaming that field breaks these checks.
        assertNull(ReflectionHelpers.getField(books, "timer"));
        c.resume();
        assertNotNull(ReflectionHelpers.getField(books, "timer"));
    }

    @Test
    public void booksArrivingAfterTheTabsClosedAreDropped() throws Exception {
        ActivityController<TabActivity> c = Robolectric.buildActivity(TabActivity.class).setup();
        c.get().findViewById(R.id.tab_btnbook).performClick();
        // the screen is closed before the books arrive; their reply must not fail
        c.pause().stop().destroy();
        SignedIn.run(3000);
    }
}
