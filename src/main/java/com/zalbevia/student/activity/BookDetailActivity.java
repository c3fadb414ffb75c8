/*
 * Shows one book as a list under a cover header. The book arrives as JSON in the intent. Types 2
 * and 4 get a flat topic list built from every lesson's topics, and all other types get a lesson
 * list. The methods form a chain: loadHwTypes requests type and mode options, showHwTypes shows
 * them in a grid on a mask overlay, loadHomework fetches a lesson's homework, downloadHomework
 * fetches its media behind a progress dialog, and openHomework starts the screen that matches the
 * homework type and chosen mode. Lesson and book records are written to the local database through
 * DbManager.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalbevia.student.R;
import com.zalbevia.student.adapter.TopicListAdapter;
import com.zalbevia.student.adapter.HwTypeAdapter;
import com.zalbevia.student.adapter.LessonAdapter;
import com.zalbevia.student.db.BookEntity;
import com.zalbevia.student.db.LessonEntity;
import com.zalbevia.student.manager.DbManager;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.receiver.vo.BasePushResponse;
import com.zalbevia.student.response.BookDetailResponse;
import com.zalbevia.student.response.vo.Book;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.HwTypeAndMode;
import com.zalbevia.student.response.vo.Lesson;
import com.zalbevia.util.JsonHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BookDetailActivity extends BaseActivity {

    /**
     * Decoded from the INTENT_BOOK extra in onCreate. It supplies the title, the cover, the list
     * contents, and the book id used in records and requests.
     */
    Book book;
    private ListView listView;
    /**
     * Set to a refresh or a reload listener depending on which list was set up. No view in this
     * class attaches it.
     */
    View.OnClickListener itemClickListener;

    LessonAdapter lessonAdapter;
    TopicListAdapter topicAdapter;


    BookDetailResponse bookDetailResponse;

    HwTypeAndMode currentTypeAndMode;
    List<HwTypeAndMode> typeAndModes;

    DbManager databaseManager;
    HomeworkManager homeworkManager;

    /**
     * Overlay that holds the type and mode grid. It is hidden in onCreate and made visible by
     * showHwTypes, and clicks on its image go to MaskHideClickListener.
     */
    RelativeLayout maskView;
    private ImageView etixMaskImage;

    /**
     * Non-null only while the download dialog is open. setProgress and hideDownloadProgress both
     * check it.
     */
    private ProgressBar progressBar;

    /**
     * The book travels as a JSON string, so Book must survive a round trip through JsonHelper.
     * onCreate decodes it under the same key.
     */
    public static void start(Context context, Book book) {

        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("INTENT_BOOK", JsonHelper.toJson(book));
        context.startActivity(intent);
    }

    @Override
    protected void onPushReceived(BasePushResponse r) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookdetail);


        homeworkManager = HomeworkManager.getInstance(this);
        databaseManager = DbManager.getInstance(this);

        book = JsonHelper.fromJson(getIntent().getStringExtra("INTENT_BOOK"), Book.class);

        initTitleBar();
        // From here on, book must be non-null: the title, cover and list setup all dereference it.
        setTitleText(book.info);

        listView = (ListView) findViewById(R.id.bookdetail_listview);

        // Inflated with a null parent, so the header root's layout params are not applied.
        // addHeaderView places it above the adapter rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_bookdetail, null);
        ImageView imageView = (ImageView) headerView.findViewById(R.id.item_bookdetail_topimage);
        ImageLoader.getInstance().loadImage(book.coverLandscapeUrl, imageView);

        listView.addHeaderView(headerView);

        maskView = (RelativeLayout) findViewById(R.id.bookdetail_maskview);
        maskView.setVisibility(View.GONE);

        etixMaskImage = (ImageView) findViewById(R.id.bookdetail_etixmask);
        etixMaskImage.setOnClickListener(new MaskHideClickListener(this));

        // Types 2 and 4 feed every lesson's topics, lesson by lesson, into the one topic adapter.
        // Every other type lists the lessons themselves.
        if (book.type != 2 && book.type != 4) {
            setupLessonList();
            lessonAdapter.addLessons(book.lessons);
        } else {
            setupTopicList();
            for (Lesson lesson : book.lessons) {
                topicAdapter.addBooks(lesson.topics);
            }
        }
    }

    private void setupLessonList() {
        lessonAdapter = new LessonAdapter(this, 0, new ArrayList<Lesson>(), book);
        lessonAdapter.setOnLessonSelectListener(new LessonSelectListener(this));
        listView.setAdapter(lessonAdapter);
        itemClickListener = new RefreshClickListener(this);
    }

    private void setupTopicList() {
        topicAdapter = new TopicListAdapter(this, 0, new ArrayList<>(), true, 2);
        topicAdapter.setOnTopicClickListener(new TopicSelectListener(this));
        listView.setAdapter(topicAdapter);
        itemClickListener = new ReloadClickListener(this);
    }

    /**
     * Clears any error view, shows the loading text, then requests the book detail with the flag
     * false. BookDetailCallback handles the reply.
     */
    final void downloadBook() {

        hideErrorView();
        showLoading("正在下载课本");
        requestManager.getBookDetail(book.id, false, new BookDetailCallback(this));
    }

    /**
     * Makes the same request with the flag true and handles the reply with BookTopicsCallback
     * instead.
     */
    final void downloadBookWithHomework() {

        hideErrorView();
        showLoading("正在下载课本");
        requestManager.getBookDetail(book.id, true, new BookTopicsCallback(this));
    }

    /**
     * topicId may be null here because it is only passed on. loadHomework, by contrast, unboxes
     * it.
     */
    void loadHwTypes(int lessonId, Integer topicId) {

        showLoading(null);
        requestManager.getHwTypeAndMode(lessonId, topicId, new HwTypeCallback(this, lessonId, topicId));
    }

    /**
     * Showing, raising and making the mask clickable keeps touches from reaching the list beneath.
     * A fresh adapter replaces the grid's contents on every call, and item clicks carry lessonId
     * and topicId.
     */
    void showHwTypes(int lessonId, Integer topicId, List<HwTypeAndMode> typeAndModes) {

        maskView.setVisibility(View.VISIBLE);
        maskView.bringToFront();
        maskView.setClickable(true);

        GridView gridView = (GridView) findViewById(R.id.bookdetail_booktype_grid);
        HwTypeAdapter adapter = new HwTypeAdapter(this, R.id.gridview_booktype_root, typeAndModes);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new HwTypeItemClickListener(this, adapter, lessonId, topicId));
    }

    /**
     * topicId must be non-null because intValue() unboxes it. The type and mode are narrowed to
     * bytes, so values above 127 wrap to negative.
     */
    void loadHomework(int lessonId, Integer topicId, HwTypeAndMode hwTypeAndMode) {

        // Any stored status other than 2 shows the longer download message. Status 2 shows the
        // plain loading indicator.
        if (databaseManager.getLessonStatus(lessonId, topicId.intValue()) != 2) {
            showLoading("正在下载课文，请稍等");
        } else {
            showLoading(null);
        }
        requestManager.getLessonHomework(lessonId, topicId.intValue(), hwTypeAndMode.type.byteValue(), hwTypeAndMode.mode.byteValue(), new HwDetailCallback(this, lessonId, topicId));
    }

    /**
     * showProgress closes any earlier dialog before the bar is reset to 0. The callback keeps
     * lessonId, topicId, checkSum and homework so it can act on this lesson.
     */
    void downloadHomework(int lessonId, int topicId, String checkSum, Homework homework) {

        showProgress();
        setProgress(0.0F);
        homeworkManager.downloadAllMedia(requestManager, false, new DownloadCallback(this, lessonId, topicId, checkSum, homework));
    }

    /**
     * For mode 1, the first entry in typeAndModes with mode 2 becomes gotoModeTypeAndMode;
     * otherwise that stays null. Example: entries with modes [1, 3, 2, 2] and current mode 1 pick
     * the third entry. No method in this class assigns typeAndModes, so it must hold a list before
     * a mode-1 call.
     */
    void openHomework(Homework homework, HwTypeAndMode current) {

        HwTypeAndMode gotoModeTypeAndMode = null;
        if (current.mode == 1) {
            for (HwTypeAndMode typeAndMode : typeAndModes) {
                if (typeAndMode.mode == 2) {
                    gotoModeTypeAndMode = typeAndMode;
                    break;
                }
            }
        }

        homework.curTypeAndMode = current;
        homework.gotoModeTypeAndMode = gotoModeTypeAndMode;

        // The screen is chosen by homework.type. Types 1, 4, 7, 8 and 9 open their own screen for
        // mode 1 and HwContentActivity for mode 2, and any other mode starts nothing. Types 6 and
        // 10 ignore the mode, and any unlisted type shows a toast.
        switch (homework.type) {

            case 1: {
                if (current.mode == 1) {
                    HorizontalReadActivity.start(this, homework);
                } else if (current.mode == 2) {
                    HwContentActivity.start(this, homework);
                }
                break;
            }
            case 4:
            case 7:
            case 8: {
                if (current.mode == 1) {
                    SongActivity.start(this, homework);
                } else if (current.mode == 2) {
                    HwContentActivity.start(this, homework);
                }
                break;
            }
            case 6: {
                ClickReadActivity.start(this, homework);
                break;
            }
            case 9: {
                if (current.mode == 1) {
                    TextReadActivity.start(this, homework);
                } else if (current.mode == 2) {
                    HwContentActivity.start(this, homework);
                }
                break;
            }
            case 10: {
                VerticalReadActivity.start(this, homework);
                break;
            }
            case 11: {
                if (current.mode == 1) {
                    if (homework.type == 6) {
                        ClickReadActivity.start(this, homework);
                    } else if (homework.type == 1) {
                        HorizontalReadActivity.start(this, homework);
                    } else if (homework.type == 10) {
                        VerticalReadActivity.start(this, homework);
                    } else {
                        showToast("不支持的作业类型，请及时更新APP");
                    }
                } else if (current.mode == 2) {
                    HwContentActivity.start(this, homework);
                } else if (current.mode == 3) {
                    HwSelectActivity.startActivity(this, homework);
                } else if (current.mode == 4) {
                    HwSelectActivity.startActivity(this, homework);
                }
                break;
            }
            default: {
                showToast("不支持的课本类型，请及时更新APP");
            }
        }
    }

    /**
     * A null status is stored as 0. The record gets a null first argument, this book's id and the
     * current time.
     */
    void saveLessonRecord(Integer lessonId, Integer topicId, Integer status, String checkSum) {

        if (status == null) {
            status = 0;
        }
        LessonEntity lesson = new LessonEntity(null, lessonId, book.id, topicId, status, checkSum, new Date());
        databaseManager.saveLesson(lesson);
    }

    /**
     * Returns null when no record exists for the pair. A stored null checksum also yields null, so
     * callers cannot tell the two apart.
     */
    String getLessonCheckSum(int lessonId, int topicId) {
        LessonEntity lesson = databaseManager.getLesson(lessonId, topicId);
        if (lesson != null) {
            return lesson.getCheckSum();
        } else {
            return null;
        }
    }

    final void saveBookRecord() {
        BookEntity bookEntity = new BookEntity(book.id, new Date());
        databaseManager.saveBook(bookEntity);
    }

    /**
     * Closes any earlier dialog first, so only one progress bar is tracked at a time.
     */
    private void showProgress() {

        hideDownloadProgress();
        progressBar = showProgressDialog("课本下载中...");
    }

    /**
     * progress is a fraction of 1. For example, 0.37 becomes 37, and the cast truncates, so 0.999
     * gives 99. Calls made while no dialog is open are ignored.
     */
    void setProgress(float progress) {

        if (progressBar != null) {
            progressBar.setProgress((int)(progress * 100));
        }
    }

    /**
     * Sets the bar to 100 before closing the dialog. A second call does nothing because
     * progressBar is then null.
     */
    final void hideDownloadProgress() {

        if (progressBar != null) {
            progressBar.setProgress(100);
            hideProgressDialog();
            progressBar = null;
        }
    }

    /**
     * The no-network error view's listener keeps the same four arguments, so a tap can repeat
     * exactly this download.
     */
    final void retryDownload(int lessonId, int topicId, String checkSum, Homework homework) {
        showErrorView(R.drawable.bg_nonenet, new DownloadClickListener(this, lessonId, topicId, checkSum, homework));
    }

}
