/*
 * Shows a paged list of books for a category that arrives as JSON in the launch intent, and works
 * in one of two modes chosen by currentTag.type. With type 4, a popup lists classes and the list
 * shows the books recommended for the selected class, or the whole category until a class is set.
 * Any other type first fetches the category's subtags into a filter drawer, restores the tag
 * selection saved per category in TagSelectionStore, and lists books matching the selected tags.
 * onCreate, pull-to-refresh and the drawer's confirm button all end in refreshData, which picks
 * the request for the current mode. Load-more derives the next page from the number of books
 * already in the adapter. The activity also forwards some push events and reports a view action to
 * app indexing between onStart and onStop.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zalbevia.network.BaseException;
import com.zalbevia.student.R;
import com.zalbevia.student.adapter.BookFilterAdapter;
import com.zalbevia.student.adapter.BookListAdapter;
import com.zalbevia.student.adapter.ClazzAdapter;
import com.zalbevia.student.events.holder.ObjectHolder;
import com.zalbevia.student.manager.TagSelectionStore;
import com.zalbevia.student.receiver.vo.BasePushResponse;
import com.zalbevia.student.response.BookListResponse;
import com.zalbevia.student.response.BookTagListResponse;
import com.zalbevia.student.response.ClassListResponse;
import com.zalbevia.student.response.vo.BookTag;
import com.zalbevia.student.response.vo.Clazz;
import com.zalbevia.util.DensityUtil;
import com.zalbevia.util.JsonHelper;
import com.zalbevia.view.pulllistview.PullListView;
import com.zalbevia.view.pulllistview.PullListViewHelper;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class BookListActivity extends BaseListActivity {

    /**
     * Serializes the tag under the "INTENT_BOOKTAG" key, which onCreate reads back with the same
     * key before any view or request uses currentTag.
     */
    public static void start(Context context, BookTag tag) {
        Intent intent = new Intent(context, BookListActivity.class);
        intent.putExtra("INTENT_BOOKTAG", JsonHelper.toJson(tag));
        context.startActivity(intent);
    }

    /**
     * Only push types 1, 2 and 7 reach handlePushResponse and the rest are dropped; the value is
     * cast unchecked, so a holder carrying anything other than a BasePushResponse throws
     * ClassCastException.
     */
    @Subscribe
    public void onEventMainThread(ObjectHolder result) {
        BasePushResponse pushResponse = (BasePushResponse) result.getValue();
        if (pushResponse != null && (pushResponse.type == 1 ||
                pushResponse.type == 2 ||
                pushResponse.type == 7)) {
            handlePushResponse(this, pushResponse);
        }
    }

    /**
     * The latest page response handed to displayBooks.
     */
    BookListResponse response;
    BookListAdapter bookAdapter;
    /**
     * Created only in class mode, by initClassPopup.
     */
    ClazzAdapter classAdapter;
    /**
     * Stays null in class mode and until the first subtag response arrives, which is why
     * loadMoreBooks checks it for null.
     */
    BookFilterAdapter filterAdapter;

    private View rootView, headerView;
    private GridView filterGridView;
    private TextView resetView, confirmView;
    DrawerLayout drawerLayout;
    View filterContainer;
    TextView tagsView;

    /**
     * Assigned only for non-class categories; loadBookList checks it for null before restoring a
     * saved selection.
     */
    TagSelectionStore bookTagCache;
    /**
     * A null value means the subtags are not loaded yet; refreshData and the drawer-open listener
     * react to null by calling loadBookList.
     */
    List<BookTag> tags;

    TextView headerTitle;
    PullListView listView;
    View loadingView;
    PopupWindow popupWindow;
    BookTag currentTag;
    /**
     * Items per request and the divisor used to derive the load-more page index.
     */
    private int pageSize;
    List<Clazz> classes;
    /**
     * Defaults to the first class when the class list first arrives and is kept across later
     * reloads of that list.
     */
    Clazz selectedClass;

    private GoogleApiClient googleApiClient;

    ListView classListView;
    private View popupView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booklist);
        currentTag = JsonHelper.fromJson(getIntent().getStringExtra("INTENT_BOOKTAG"), BookTag.class);
        // Eighteen books per page, so with 36 loaded the next page requested is 3.
        pageSize = 18;
        rootView = findViewById(R.id.root);
        headerView = findViewById(R.id.header);

        headerTitle = (TextView) findViewById(R.id.header_title);
        // initListView must run before showLoadingView and every load, because it assigns
        // bookAdapter and loadingView, which the request callbacks use.
        initHeader();
        initListView();
        showLoadingView(loadingView);

        // In class mode the class list and the category's first page are requested together; the
        // category callback sets the header title.
        if (currentTag.type == 4) {
            loadClassList();
            loadBooksByCategory();
        } else {
            setHeaderTitle(currentTag.name);
            bookTagCache = TagSelectionStore.getInstance(this);

            // Both branches end in loadBookList on the main thread. When no tags were saved for
            // this category, the location is looked up first (through executeAsync); the province's
            // tags become the selection and loadBookList is posted back through a Handler created
            // here, on the main thread.
            if (bookTagCache.getSelectedTags(currentTag.id).size() == 0) {
                Handler handler = new Handler();
                executeAsync(new Runnable() {
                    @Override
                    public void run() {
                        new LocationStarter(BookListActivity.this, handler).onGranted(0);
                    }
                });
            } else {
                loadBookList();
            }
        }

        // Built here only; onStart connects it and onStop disconnects it.
        googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the visible rows every time the activity comes back to the foreground.
        bookAdapter.notifyDataSetChanged();
    }

    /**
     * Works only in class mode and needs classes and selectedClass, so it is called from the
     * class-list callback after selectedClass has been defaulted. A tap on the header opens the
     * popup when popupWindow is null and dismisses it otherwise.
     */
    final void initClassPopup() {
        if (currentTag.type == 4) {
            Drawable drawable = getResources().getDrawable(R.drawable.bg_up_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            headerTitle.setCompoundDrawables(null, null, drawable, null);
            findViewById(R.id.header_desc_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow == null) {
                        showFilterPopup();
                    } else {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
            });


            // Inflated once here; each showFilterPopup call wraps this same view in a new
            // PopupWindow.
            popupView = getLayoutInflater().inflate(R.layout.popupwindow_classlist, null);
            classListView = (ListView) popupView.findViewById(R.id.popupwindow_classlist_listview);
            classAdapter = new ClazzAdapter(this, R.layout.item_popupclasslist, classes);
            classAdapter.selectedId = selectedClass.id;
            classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a row marks that class, reloads page 1 for it and closes the popup.
                    selectedClass = classes.get(position);
                    classAdapter.selectedId = selectedClass.id;
                    classAdapter.notifyDataSetChanged();
                    loadBooksByClass();
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
            });
            classListView.setAdapter(classAdapter);
        }

    }

    /**
     * Called several times; each call just sets the label and the toggle listener again, so
     * repeating it changes nothing.
     */
    final void setupFilterButton() {
        getHeaderRightView().setText("筛选");
        getHeaderRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(filterContainer)) {
                    drawerLayout.closeDrawer(filterContainer);
                } else {
                    drawerLayout.openDrawer(filterContainer);
                }
            }
        });
    }

    /**
     * Runs on every successful subtag load. Each run replaces filterAdapter with an empty one and
     * attaches the listeners again, so loadBookList must call setDatas afterwards.
     */
    final void initFilterDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.booklist_drawerlayout);
        filterContainer = findViewById(R.id.booklist_filter_container);

        filterGridView = (GridView) findViewById(R.id.booklist_filter_gridview);

        filterAdapter = new BookFilterAdapter(this, R.layout.item_gridview_bookfilter, new ArrayList<BookTag>());
        filterGridView.setAdapter(filterAdapter);
        resetView = (TextView) findViewById(R.id.booklist_filter_reset);
        confirmView = (TextView) findViewById(R.id.booklist_filter_confirm);

        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clears the selection in the adapter; nothing is saved or reloaded until
                // confirm is pressed.
                filterAdapter.clearSelection();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button background marks that a filter is active; with no tags selected the
                // background is removed.
                if (filterAdapter.getSelectedIds().size() > 0) {
                    setupFilterButton();
                    getHeaderRightView().setBackground(BookListActivity.this.getResources().getDrawable(R.drawable.btn_fiter_select));
                } else {
                    setupFilterButton();
                    getHeaderRightView().setBackgroundDrawable(null);
                }
                // Saves the selection under the category id so a later visit restores it, then
                // closes the drawer and reloads from page 1.
                bookTagCache.saveSelectedTags(currentTag.id, filterAdapter.getSelectedIds());
                drawerLayout.closeDrawer(filterContainer);
                setupFilterButton();
                refreshData();

            }
        });

        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // When the last subtag response carried no list, opening the drawer asks for the
                // subtags again.
                if (tags == null) {
                    loadBookList();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }


    private void initListView() {
        tagsView = (TextView) findViewById(R.id.booklist_tags);
        listView = (PullListView) findViewById(R.id.pulllistview);
        PullListViewHelper.initPullList(this, listView);
        View footerView = new View(this);
        // A 16 dp spacer footer that cannot be selected, added before the adapter is set.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, DensityUtil.dpToPx(this, 16));
        footerView.setLayoutParams(lp);
        listView.addFooterView(footerView, null, false);
        listView.setRefreshListener(new PullListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh itself finishes later in the network callbacks.
                refreshData();
            }
        });
        listView.setMoreListener(new PullLoadMoreListener(this));
        // Reads currentTag.type, so currentTag must be parsed before initListView runs.
        bookAdapter = new BookListAdapter(
                this,
                R.id.item_moreschoolbooklist_layout,
                new ArrayList<>(),
                currentTag.type);
        listView.setAdapter(bookAdapter);

        loadingView = findViewById(R.id.loadingview);
    }


    /**
     * With an empty class list no popup is built and selectedClass stays null, so refreshData
     * keeps listing the whole category.
     */
    private void loadClassList() {
        AccountApi.getClassList(new ClassListCallback(this) {
            @Override
            public void onSuccess(ClassListResponse value) {
                hideLoadingView(loadingView);
                classes = value.clazzList;
                if (classes.size() > 0) {
                    if (selectedClass == null) {
                        selectedClass = value.clazzList.get(0);
                    }

                    initClassPopup();
                }
            }
        });
    }

    /**
     * Fetches the category's subtags; the first page of books is loaded from inside the success
     * branch. On failure the loader is hidden and the pull-refresh ends as failed.
     */
    final void loadBookList() {
        AccountApi.getSubtags(currentTag.id, new BookTagListCallback(this) {
            @Override
            public void onSuccess(BookTagListResponse value) {
                hideLoadingView(loadingView);
                tags = value.tags;
                // When tags exist, the drawer is built and the previously saved selection is
                // restored before page 1 is loaded with those tags (the whole category when none
                // is selected). When there are no tags, the whole category is listed instead.
                if (tags != null && tags.size() > 0) {
                    initFilterDrawer();
                    setupFilterButton();
                    filterAdapter.setDatas(tags);
                    if (bookTagCache != null) {
                        // Saved ids [3, 5] against tags 3, 4 and 5 mark tags 3 and 5 selected and
                        // hand the adapter the ids [3, 5].
                        List<Integer> selectedTagIds = bookTagCache.getSelectedTags(currentTag.id);
                        //  选中上次浏览过的
                        for (BookTag tag : tags) {
                            if (selectedTagIds.contains(tag.id)) {
                                tag.isSelected = true;
                            }
                        }
                        // A new list is passed, so later edits in the adapter do not alter the
                        // list returned by the store.
                        filterAdapter.setSelectedIds(new ArrayList<Integer>(selectedTagIds));
                        filterAdapter.notifyDataSetChanged();
                    }
                    if (filterAdapter.getSelectedIds().size() > 0) {
                        getHeaderRightView().setBackground(BookListActivity.this.getResources().getDrawable(R.drawable.btn_fiter_select));
                    }

                    // With tags present, refreshData takes the tag branch when a selection exists
                    // and the category branch otherwise.
                    refreshData();
                } else {
                    initFilterDrawer();
                    setupFilterButton();
                    getHeaderRightView().setBackgroundDrawable(null);
                    tagsView.setText("没有筛选选项可供选择");
                    tagsView.setVisibility(View.VISIBLE);
                    loadBooksByCategory();
                }
            }

            @Override
            public void onFailure(BaseException error, Throwable debugInfo) {
                super.onFailure(error, debugInfo);
                hideLoadingView(loadingView);
                listView.refreshFailed();
            }
        });
    }


    /**
     * Class mode with a selected class loads that class's books. Without one, it loads the class
     * list if it has never arrived and lists the whole category. In other modes, unloaded subtags
     * trigger loadBookList, no selection lists the category, and a selection searches by tags.
     */
    final void refreshData() {
        if (currentTag.type == 4) {
            if (selectedClass != null) {
                loadBooksByClass();
            } else {
                if (classes == null) {
                    loadClassList();
                }
                loadBooksByCategory();
            }
        } else {
            if (tags == null) {
                tagsView.setText("");
                tagsView.setVisibility(View.GONE);
                loadBookList();
            } else {
                if (filterAdapter.getSelectedIds().size() == 0) {
                    tagsView.setText("");
                    tagsView.setVisibility(View.GONE);
                    loadBooksByCategory();
                } else {
                    loadBooksByTags();
                }
            }
        }
    }

    /**
     * The local tags list shadows the field. It builds parallel name and id lists from the
     * selected tags and requests page 1; after success, selected names A and B show as "A + B".
     */
    private void loadBooksByTags() {
        tagsView.setVisibility(View.VISIBLE);
        List<Integer> tagIds = new ArrayList<>();
        ArrayList<BookTag> tags = filterAdapter.getSelectedTags();
        final List<String> tagNames = new ArrayList<>();

        for (BookTag tag : tags) {
            tagNames.add(tag.name);
            tagIds.add(tag.id);
        }
        AccountApi.searchBooksByTags(currentTag.id, tagIds, 1, pageSize, new BookListWithTagsCallback(this, tagNames) {
            @Override
            public void onSuccess(BookListResponse value) {
                super.onSuccess(value);
                tagsView.setText("使用    " + TextUtils.join(" + ", tagNames) + "   为您筛选如下");
            }
        });

    }

    final void loadBooksByClass() {
        if (selectedClass != null) {
            AccountApi.getClassBookList(selectedClass.id, 1, pageSize, new BookListClassCallback(this) {
                @Override
                public void onSuccess(BookListResponse value) {
                    // A class whose info is X with 12 books gets the title X followed by the count
                    // in parentheses; a total of 0 shows the no-books text instead. The title is
                    // set before the parent callback runs.
                    headerTitle.setText(selectedClass.info + (value.totalCount > 0 ? " 的推荐书目 (" + value.totalCount + ")" : " 没有推荐书目"));
                    super.onSuccess(value);
                }
            });
        }
    }

    private void loadBooksByCategory() {
        AccountApi.getBookList(currentTag.id, 1, pageSize, new BookListCallback(this) {
            @Override
            public void onSuccess(BookListResponse value) {
                // Same rule as the class title, built from the category name instead.
                headerTitle.setText(currentTag.name + (value.totalCount > 0 ? " (" + value.totalCount + ")" : " 没有推荐书目"));
                super.onSuccess(value);
            }
        });
    }

    /**
     * The page index comes from the number of books already in the adapter: 36 books / 18 = 2,
     * plus 1 gives page 3, while 20 books give 1 + 1 = 2. The request follows the same mode choice
     * as refreshData: class, category or selected tags.
     */
    final void loadMoreBooks() {
        // current page index
        int pageIndex = (int) Math.floor(bookAdapter.getBookCount() / pageSize) + 1;
        if (currentTag.type == 4) {
            if (selectedClass != null) {
                AccountApi.getClassBookList(selectedClass.id, pageIndex, pageSize, new BookListLoadCallback(this));
            } else {
                AccountApi.getBookList(currentTag.id, pageIndex, pageSize, new BookListPageCallback(this));
            }
        } else {
            if (filterAdapter == null || filterAdapter.getSelectedIds().size() <= 0) {
                AccountApi.getBookList(currentTag.id, pageIndex, pageSize, new BookListCategoryMoreCallback(this));
            } else {
                ArrayList<Integer> tagIds = filterAdapter.getSelectedIds();
                AccountApi.searchBooksByTags(currentTag.id, tagIds, pageIndex, pageSize, new BookListTagsMoreCallback(this));
            }
        }
    }

    /**
     * Keeps the response and appends its books, leaving the rows already shown in place.
     */
    void displayBooks(BookListResponse response) {
        this.response = response;
        bookAdapter.addBooks(response.books);
    }

    final void showFilterPopup() {

        // A focusable popup 200 by 280 dp, shown at the top of rootView and pushed 44 dp down.
        popupWindow = new PopupWindow(popupView, DensityUtil.dpToPx(getApplicationContext(), 200), DensityUtil.dpToPx(getApplicationContext(), 280), true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // 设置非PopupWindow区域可触摸
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.showAtLocation(rootView, Gravity.TOP, 0, DensityUtil.dpToPx(rootView.getContext(), 44));
        //  重置drawable
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal clears the field, so the next header tap opens the popup again,
                // and it swaps the header arrow to the other drawable.
                popupWindow = null;
                Drawable drawable = getResources().getDrawable(R.drawable.bg_down_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                headerTitle.setCompoundDrawables(null, null, drawable, null);
            }
        });
    }


    /**
     * Builds a new view action each time; onStart and onStop each pass one to the app indexing
     * API.
     */
    public Action buildAppIndexAction() {
        Thing object = new Thing.Builder()
                .setName("BookList Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is connected before indexing starts, and onStop ends indexing before
        // disconnecting.
        googleApiClient.connect();
        AppIndex.AppIndexApi.start(googleApiClient, buildAppIndexAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(googleApiClient, buildAppIndexAction());
        googleApiClient.disconnect();
    }


    /**
     * Null until assigned elsewhere; setLocationOptions dereferences it, so it must be set before
     * that call.
     */
    public LocationClient locationClient = null;

    /**
     * Applies one fixed option set to locationClient: high accuracy, bd09ll coordinates, a scan
     * span of 1000, GPS on, and address, description and POI details requested.
     */
    final void setLocationOptions() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        option.setCoorType("bd09ll");

        option.setScanSpan(1000);

        option.setIsNeedAddress(true);

        option.setOpenGps(true);

        option.setLocationNotify(true);

        option.setIsNeedLocationDescribe(true);

        option.setIsNeedLocationPoiList(true);

        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);

        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }
}
