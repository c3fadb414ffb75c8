/*
 * Exercises the book screens while the app makes real HTTP requests and downloads against
 * StubServer, so each test alternates UI actions with waitFor, which idles the main looper until a
 * condition holds. openList builds the list screen from a BookTag serialized to JSON and from a
 * device location set on LocationClient's static fields. openBook and enterBookCode press the
 * first book's cover, and nextStarted and dialogWith pick up the screen or dialog that press
 * opened. Downloaded state is checked through DbManager. Before each test the server starts and a
 * session is signed in, and afterwards the session is ended.
 */
package com.zalbevia.student.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.zalbevia.student.R;
import com.zalbevia.student.db.BookEntity;
import com.zalbevia.student.db.LessonEntity;
import com.zalbevia.student.manager.DbManager;
import com.zalbevia.student.manager.TagSelectionStore;
import com.zalbevia.student.response.vo.BookTag;
import com.zalbevia.stubserver.StubServer;
import com.zalbevia.util.JsonHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Books against the stand-in server: the list of a tag (province default, filter drawer, pages),
 * a book's lessons and homework types with the download, a locked book's code, and the badges.
 */
@RunWith(RobolectricTestRunner.class)
public class BooksFlowTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start(8080);
        SignedIn.signIn();
    }

    @After
    public void tearDown() {
        SignedIn.end();
    }

    @Test
    public void tagListStartsFromProvinceThenDrawerFilters() throws Exception {
        // Tag 1 at 39.9, 116.4: with no stored selection the tags come from the location's
        // province, and that default lists one book.
        final BookListActivity list = openList(1, 39.9, 116.4);
        waitFor(() -> list.bookAdapter.getBookCount() == 1);
        assertEquals("使用    一年级 + 上册   为您筛选如下", list.tagsView.getText().toString());

        list.getHeaderRightView().performClick();
        list.findViewById(R.id.booklist_filter_reset).performClick();
        GridView grid = (GridView) list.findViewById(R.id.booklist_filter_gridview);
        // Cell 1 is built through the adapter and its text is clicked, which selects that filter
        // after reset has cleared all of them.
        list.filterAdapter.getView(1, null, grid).findViewById(R.id.item_gridview_bookfilter_text).performClick();
        list.findViewById(R.id.booklist_filter_confirm).performClick();
        waitFor(() -> list.tagsView.getText().toString().contains("二年级"));
        assertEquals("Story Time 1", list.bookAdapter.getItem(0).get(0).info);
        // The confirmed choice is stored per tag id, so tag 1 now holds only tag 12.
        assertEquals("[12]", TagSelectionStore.getInstance(list).getSelectedTags(1).toString());

        list.findViewById(R.id.booklist_filter_reset).performClick();
        list.findViewById(R.id.booklist_filter_confirm).performClick();
        // Resetting and confirming with nothing selected lists the whole category: 2 books, which
        // the header counts as "(2)".
        waitFor(() -> list.bookAdapter.getBookCount() == 2);
        assertEquals("同步教材 (2)", list.headerTitle.getText().toString());
        // the last page is shown: loading more adds no repeated rows
        list.listView.getMoreListener().onLoadMore();
        // Load more has no visible result to wait on, so sleep for the reply and idle once. The
        // count staying at 2 shows the last page adds no rows.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.bookAdapter.getBookCount());
    }

    @Test
    public void lessonTypeDownloadsThenOpensHomework() throws Exception {
        BookListActivity list = openList(1, 39.9, 116.4);
        waitFor(() -> list.bookAdapter.getBookCount() == 1);
        final BookDetailActivity detail = openBook(list);
        assertEquals(5, detail.lessonAdapter.getCount());

        ListView lessons = (ListView) detail.findViewById(R.id.bookdetail_listview);
        // Clicking lesson 0 shows the mask holding that lesson's homework types, 2 of them here.
        detail.lessonAdapter.getView(0, null, lessons).performClick();
        waitFor(() -> detail.maskView.getVisibility() == View.VISIBLE);
        GridView types = (GridView) detail.findViewById(R.id.bookdetail_booktype_grid);
        assertEquals(2, types.getAdapter().getCount());
        // Picking type 0 downloads the lesson and then starts the reader, so nextStarted also
        // waits out the download.
        types.performItemClick(null, 0, 0);

        assertEquals(HorizontalReadActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Once downloaded, lesson 101 type 0 is stored with status 2, and a freshly built row 0
        // shows its status icon.
        assertEquals(2, DbManager.getInstance(detail).getLessonStatus(101, 0));
        assertEquals(View.VISIBLE, detail.lessonAdapter.getView(0, null, lessons).findViewById(R.id.item_lesson_status).getVisibility());
    }

    @Test
    public void changedChecksumAsksThenDownloadsAgain() throws Exception {
        BookListActivity list = openList(1, 39.9, 116.4);
        waitFor(() -> list.bookAdapter.getBookCount() == 1);
        final BookDetailActivity detail = openBook(list);
        DbManager db = DbManager.getInstance(detail);
        // A stored record for lesson 103, type 0 with checksum "old", which differs from what the
        // server gives, so picking the type asks in a dialog before downloading again.
        db.saveLesson(new LessonEntity(null, 103, 1, 0, 2, "old", new Date()));

        ListView lessons = (ListView) detail.findViewById(R.id.bookdetail_listview);
        detail.lessonAdapter.getView(2, null, lessons).performClick();
        waitFor(() -> detail.maskView.getVisibility() == View.VISIBLE);
        ((GridView) detail.findViewById(R.id.bookdetail_booktype_grid)).performItemClick(null, 0, 0);
        dialogWith(R.id.base_dialog_ok).findViewById(R.id.base_dialog_ok).performClick();

        assertEquals(TextReadActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After OK the new download replaces the stored checksum.
        assertTrue(!"old".equals(db.getLesson(103, 0).getCheckSum()));
    }

    @Test
    public void lockedBookTakesOnlyItsCode() throws Exception {
        // At 31.2, 121.5 the province default lists one locked book, which opens only with its
        // code.
        BookListActivity list = openList(1, 31.2, 121.5);
        waitFor(() -> list.bookAdapter.getBookCount() == 1);
        assertEquals("Story Time 1", list.bookAdapter.getItem(0).get(0).info);

        enterBookCode(list, "WRONG-CODE");
        // A wrong code shows a toast and starts no screen.
        waitFor(() -> "激活码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        enterBookCode(list, "STORY-0001");
        Intent detail = nextStarted();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("INTENT_BOOK").contains("Story 1 The Red Hat"));
    }

    @Test
    public void downloadedBookShowsBadge() throws Exception {
        // Book 2 is saved as downloaded before the list opens, so its row shows the badge.
        DbManager.getInstance(RuntimeEnvironment.getApplication()).saveBook(new BookEntity(2, new Date()));
        final BookListActivity list = openList(2, 39.9, 116.4);
        waitFor(() -> list.bookAdapter.getBookCount() == 1);
        // Tag 2 has no filter options, and the header says so instead of listing tags.
        assertEquals("没有筛选选项可供选择", list.tagsView.getText().toString());
        list.getHeaderRightView().performClick();
        View row = list.bookAdapter.getView(0, null, list.listView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_book1).findViewById(R.id.item_book_status).getVisibility());
        // a tag reply with no list at all: the whole category, as with an empty list
        new BookTagListCallback(list).onSuccess(new com.zalbevia.student.response.BookTagListResponse());
        // A reply with no list leaves the tags text empty.
        assertEquals("", list.tagsView.getText().toString());
    }

    /** The list of seed tag id (its fields as the books tab passes them), with the device at lat, lng. */
    private BookListActivity openList(int tagId, double lat, double lng) {
        // Set before the screen is built, so the location the list reads is this one.
        LocationClient.latitude = lat;
        LocationClient.longitude = lng;
        BookTag tag = new BookTag();
        tag.id = tagId;
        tag.type = (byte) tagId;
        tag.name = tagId == 1 ? "同步教材" : "儿歌动画";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookListActivity.class);
        intent.putExtra("INTENT_BOOKTAG", JsonHelper.toJson(tag));
        return Robolectric.buildActivity(BookListActivity.class, intent).setup().get();
    }

    private BookDetailActivity openBook(BookListActivity list) throws Exception {
        // The cover is clicked on a freshly built row, and the detail screen is then built from
        // the intent that click started.
        list.bookAdapter.getView(0, null, list.listView).findViewById(R.id.item_book_cover).performClick();
        return Robolectric.buildActivity(BookDetailActivity.class, nextStarted()).setup().get();
    }

    private void enterBookCode(BookListActivity list, String code) throws Exception {
        list.bookAdapter.getView(0, null, list.listView).findViewById(R.id.item_book_cover).performClick();
        Dialog dialog = dialogWith(R.id.base_dialog_input);
        ((EditText) dialog.findViewById(R.id.base_dialog_input)).setText(code);
        dialog.findViewById(R.id.base_dialog_ok).performClick();
    }

    /** The open dialog that holds the view id. */
    private static Dialog dialogWith(int id) throws Exception {
        // The latest dialog may be an earlier one or not yet showing, so wait for one that shows
        // and holds the id.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the value is kept in next[0]
        // when found instead of being asked for twice.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper while the real HTTP and downloads go on, until done holds (10 s at most). */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // 200 rounds with a 50 ms sleep give the 10 s limit. Each round idles the looper first so
        // posted callbacks run before the check.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // One last check after the final sleep; if it still fails the test fails with "timed out".
        assertTrue("timed out", done.call());
    }
}
