/*
 * Extends ListView with a pull-down header for refreshing and a footer for loading more, either by
 * pulling up or automatically when the list end scrolls into view. onScroll records whether the
 * list sits at its top or bottom edge. onTouchEvent drives the PullState machine from IDLE through
 * READY to PULL_HEADER or PULL_FOOTER, resizing the header or footer background view to follow the
 * finger; on release, HeaderAnimation or FooterAnimation roll it back. The completion calls enter
 * ROLLBACK and post delayed tasks on the handler. setup must run before scrolling and touches are
 * handled, since it creates the handler, the state and the gesture detector.
 */
package com.zalbevia.view.pulllistview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullListView extends ListView implements AbsListView.OnScrollListener {
    View headerView;
    View footerView;
    RefreshListener refreshListener;
    LoadMoreListener loadMoreListener;
    /**
     * Shared by touch handling, the scroll callback, the animations and the completion calls; only
     * in IDLE can a touch start a new pull.
     */
    PullState state;

    private HeaderStateListener headerStateListener;
    FooterStateListener footerStateListener;
    private PullScrollListener pullScrollListener;

    private Activity activity;
    /**
     * Set by onScroll, which leaves at most one of isAtTop and isAtBottom true; a touch can reach
     * READY only when one of them is set.
     */
    private boolean isAtTop;
    private boolean isAtBottom;
    private boolean autoLoadMore;
    /**
     * While this is true, onScroll never reports the bottom, so neither a pull-up nor an auto load
     * can start.
     */
    private boolean noMore;

    private GestureDetector gestureDetector;

    /**
     * triggerDistance, maxHeaderHeight and touchSlop are in dp until setup converts them to pixels
     * in place; the footer also uses maxHeaderHeight as its cap.
     */
    public int triggerDistance = 60;
    public int maxHeaderHeight = 160;
    public int touchSlop = 5;
    /**
     * animationDuration and refreshDelay are milliseconds: the first times the rollback
     * animations, the second how long a complete or failed state shows before its task runs.
     */
    public int animationDuration = 400;
    public int refreshDelay = 500;
    /**
     * When the list is short enough to touch both edges, true lets the header pull win and false
     * the footer.
     */
    private boolean showRefreshFirst = true;
    private boolean refreshEnabled = true;
    private boolean moreEnabled = true;
    /**
     * When true, onInterceptTouchEvent also requires the gesture detector to agree.
     */
    private boolean interceptEvent = false;

    /**
     * touchStartY is where the current pull is measured from. lastOffset is the previous pull
     * distance, used so listeners are notified only when the distance crosses triggerDistance.
     */
    private volatile int touchStartY;
    private volatile int lastOffset;
    Handler handler;

    public PullListView(Context context) {
        super(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, and adding 0.5 gives 8.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setInterceptEvent(boolean interceptEvent) {
        this.interceptEvent = interceptEvent;
    }

    public void setShowRefreshFirst(boolean show) {
        this.showRefreshFirst = show;
    }

    public RefreshListener getRefreshListener() {
        return this.refreshListener;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public LoadMoreListener getMoreListener() {
        return this.loadMoreListener;
    }

    public void setMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Returns the background view whose height setup and the pull code change, not the content
     * view added as the list header.
     */
    public View getRefreshHeaderView() {
        return this.headerView;
    }

    public void setRefreshEnable(boolean enableRefresh) {
        this.refreshEnabled = enableRefresh;
    }

    /**
     * Turning load more off also collapses the footer, and setNoMore resets the state to IDLE
     * unless a refresh is running.
     */
    public void setMoreEnable(boolean enableMore) {
        this.moreEnabled = enableMore;
        this.setNoMore(!enableMore);
    }

    public View getMoreFooterView() {
        return this.footerView;
    }

    /**
     * Calls onHeaderInit at once, so it must come after setup for the listener to get the real
     * header view.
     */
    public void setRefreshStateListener(HeaderStateListener listener) {
        this.headerStateListener = listener;
        if (this.headerStateListener != null) {
            this.headerStateListener.onHeaderInit(this.headerView);
        }
    }

    /**
     * Calls onFooterInit at once, so it must come after setup for the listener to get the real
     * footer view.
     */
    public void setMoreStateListener(FooterStateListener listener) {
        this.footerStateListener = listener;
        if (this.footerStateListener != null) {
            this.footerStateListener.onFooterInit(this.footerView);
        }
    }

    /**
     * Each background view gets FrameLayout.LayoutParams here, which the height code later casts
     * back to; the content view is what is added to the list. A null background view leaves out
     * that header or footer.
     */
    public void setup(Activity activity, View headerContentView, View headerBackgroundView, View footerContentView, View footerBackgroundView, boolean autoLoadMore) {
        this.activity = activity;
        this.autoLoadMore = autoLoadMore;
        this.handler = new Handler();
        this.state = PullListView.PullState.IDLE;
        // Converted in place from dp to pixels, so 60 dp at density 2 gives 120.
        this.triggerDistance = dpToPx(activity, this.triggerDistance);
        this.maxHeaderHeight = dpToPx(activity, this.maxHeaderHeight);
        this.touchSlop = dpToPx(activity, this.touchSlop);
        if (headerBackgroundView != null) {
            this.headerView = headerBackgroundView;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            this.headerView.setLayoutParams(params);
            this.setHeaderHeight(0, false);
            this.addHeaderView(headerContentView, null, false);
        }

        if (footerBackgroundView != null) {
            this.footerView = footerBackgroundView;
            // With auto load the footer keeps its content height; otherwise it starts at 0 and
            // grows only while pulled up.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, autoLoadMore ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
            this.footerView.setLayoutParams(params);
            if (!autoLoadMore) {
                this.setFooterHeight(0, false);
            }

            this.addFooterView(footerContentView, null, false);
        }

        this.gestureDetector = new GestureDetector(this.activity, new PullGestureListener(this));
        // Registers the view as its own scroll listener, so onScroll keeps isAtTop and isAtBottom
        // current.
        this.setOnScrollListener(this);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastVisibleItem = firstVisibleItem + visibleItemCount;
        if (totalItemCount > 0) {
            if (firstVisibleItem == 0) {
                this.isAtTop = true;
            } else {
                this.isAtTop = false;
            }

            if (lastVisibleItem >= totalItemCount && !this.noMore) {
                this.isAtBottom = true;
            } else {
                this.isAtBottom = false;
            }
        } else {
            this.isAtTop = true;
            this.isAtBottom = true;
        }

        if (this.isAtTop && this.isAtBottom) {
            if (this.showRefreshFirst) {
                this.isAtBottom = false;
            } else {
                this.isAtTop = false;
            }
        }

        // Auto load uses up the bottom flag, so no pull-up starts. A load starts only from IDLE,
        // with load more enabled and noMore false, and ALWAYS_MORE blocks repeats until
        // moreComplete, moreFailed or setNoMore sets IDLE.
        if (this.autoLoadMore && this.isAtBottom) {
            this.isAtBottom = false;
            if (this.state == PullListView.PullState.IDLE && this.moreEnabled && !this.noMore) {
                this.state = PullListView.PullState.ALWAYS_MORE;
                this.footerLoading();
                if (this.loadMoreListener != null) {
                    this.loadMoreListener.onLoadMore();
                } else {
                    this.handler.postDelayed(new AutoLoadMoreTask(this), 1000L);
                }
            }
        }

        if (this.pullScrollListener != null) {
            this.pullScrollListener.onScrolled(firstVisibleItem, visibleItemCount, totalItemCount);
        }

    }

    /**
     * Each event still reaches ListView.onTouchEvent at the end, so the list scrolls as usual;
     * this method only tracks the pull and resizes the header or footer.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int currentY = (int) event.getY();
        // Reads as (neither edge) or (not IDLE). A touch at an edge while IDLE falls to the else
        // branch, which records the start point and enters READY.
        if (!this.isAtBottom && !this.isAtTop || this.state != PullListView.PullState.IDLE) {
            if (this.state == PullListView.PullState.READY) {
                if (action == MotionEvent.ACTION_UP) {
                    this.state = PullListView.PullState.IDLE;
                    Log.d("pullListView", "to IDLE");
                } else if (currentY - this.touchStartY >= this.touchSlop && this.isAtTop && this.refreshEnabled) {
                    // A pull begins only after the finger travels touchSlop toward the edge;
                    // touchStartY is reset so the header or footer grows from 0 rather than
                    // jumping by the slop distance.
                    this.state = PullListView.PullState.PULL_HEADER;
                    this.headerPullingBack();
                    this.touchStartY = currentY;
                    this.lastOffset = 0;
                    this.setVerticalScrollBarEnabled(false);
                } else if (this.touchStartY - currentY >= this.touchSlop && this.isAtBottom && this.moreEnabled) {
                    this.state = PullListView.PullState.PULL_FOOTER;
                    this.footerPullingBack();
                    this.touchStartY = currentY;
                    this.lastOffset = 0;
                    this.setVerticalScrollBarEnabled(false);
                }
            } else if (this.state == PullListView.PullState.PULL_HEADER) {
                if (action == MotionEvent.ACTION_MOVE) {
                    // The header height follows the finger directly. With triggerDistance 120 px,
                    // moving from 100 to 130 calls headerReadyToRefresh once, and dropping back
                    // below 120 calls headerPullingBack once.
                    int moved = currentY - this.touchStartY;
                    if (moved >= this.triggerDistance && this.lastOffset < this.triggerDistance) {
                        this.headerReadyToRefresh();
                    } else if (moved < this.triggerDistance && this.lastOffset >= this.triggerDistance) {
                        this.headerPullingBack();
                    }

                    this.setHeaderHeight(moved, true);
                    this.lastOffset = moved;
                } else {
                    // Any other action, such as up or cancel, ends the pull: a visible header
                    // animates back under ROLLBACK, and a collapsed one returns straight to IDLE.
                    this.setVerticalScrollBarEnabled(true);
                    FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) this.headerView.getLayoutParams();
                    if (param.height > 0) {
                        this.state = PullListView.PullState.ROLLBACK;
                        HeaderAnimation animation = new HeaderAnimation(param.height, false);
                        animation.setDuration(this.animationDuration);
                        this.startAnimation(animation);
                    } else {
                        Log.d("pullListView", "to IDLE");
                        this.state = PullListView.PullState.IDLE;
                        this.resetHeader();
                        this.setHeaderHeight(0, true);
                    }
                }
            } else if (this.state == PullListView.PullState.PULL_FOOTER) {
                if (action == MotionEvent.ACTION_MOVE) {
                    // Measured upward for the footer, so an upward drag gives a positive height;
                    // the crossing checks mirror the header's.
                    int moved = this.touchStartY - currentY;
                    if (moved >= this.triggerDistance && this.lastOffset < this.triggerDistance) {
                        this.footerReadyToLoad();
                    } else if (moved < this.triggerDistance && this.lastOffset >= this.triggerDistance) {
                        this.footerPullingBack();
                    }

                    this.setFooterHeight(moved, true);
                    this.lastOffset = moved;
                } else {
                    this.setVerticalScrollBarEnabled(true);
                    FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) this.footerView.getLayoutParams();
                    if (param.height > 0) {
                        this.state = PullListView.PullState.ROLLBACK;
                        FooterAnimation animation = new FooterAnimation(param.height, false);
                        animation.setDuration(this.animationDuration);
                        this.startAnimation(animation);
                    } else {
                        // A collapsed footer goes back to IDLE, and its listener is told it is
                        // pulling back, where the header would be reset instead.
                        this.setFooterHeight(0, true);
                        Log.d("pullListView", "to IDLE");
                        this.state = PullListView.PullState.IDLE;
                        this.footerPullingBack();
                    }
                }
            }
        } else {
            this.touchStartY = currentY;
            this.state = PullListView.PullState.READY;
            Log.d("pullListView", "to Ready");
        }

        return super.onTouchEvent(event);
    }

    /**
     * Because && short-circuits, the gesture detector sees only events that ListView would already
     * intercept, and interception needs both to return true.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.interceptEvent ? super.onInterceptTouchEvent(event) && this.gestureDetector.onTouchEvent(event) : super.onInterceptTouchEvent(event);
    }

    /**
     * Mimics a released pull: the header listener sees pulling back and then ready, and the header
     * starts at 1.2 times triggerDistance, which HeaderAnimation shrinks to exactly
     * triggerDistance. With 120 px the header starts at 144.
     */
    public void animateHeaderToRefresh() {
        this.headerPullingBack();
        this.headerReadyToRefresh();
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) this.headerView.getLayoutParams();
        param.height = (int) (this.triggerDistance * 1.2D);
        this.headerView.setLayoutParams(param);
        this.state = PullListView.PullState.ROLLBACK;
        HeaderAnimation animation = new HeaderAnimation(param.height, false);
        animation.setDuration(this.animationDuration);
        this.startAnimation(animation);

    }

    /**
     * Only acts during REFRESH. It re-enables load more, unless it was turned off, and shows the
     * complete state for refreshDelay ms before the header collapses.
     */
    public void refreshComplete() {
        if (this.state == PullListView.PullState.REFRESH) {
            // ROLLBACK keeps touches from starting a new pull until the state returns to IDLE.
            this.state = PullListView.PullState.ROLLBACK;
            if (this.moreEnabled) {
                this.setNoMore(false);
            }
            this.headerRefreshComplete();
            this.handler.postDelayed(new RefreshCompleteTask(this), this.refreshDelay);
        }

    }

    /**
     * Works like refreshComplete but shows the failed header state and leaves noMore unchanged.
     */
    public void refreshFailed() {
        if (this.state == PullListView.PullState.REFRESH) {
            this.state = PullListView.PullState.ROLLBACK;
            this.headerRefreshFailed();
            this.handler.postDelayed(new HeaderFailTask(this), this.refreshDelay);
        }

    }

    /**
     * In MORE the footer shows its complete state and a task follows after refreshDelay.
     * ALWAYS_MORE, entered by the auto load in onScroll, returns to IDLE at once so another load
     * can start the next time the bottom comes into view. Other states are ignored.
     */
    public void moreComplete() {
        if (this.state == PullListView.PullState.MORE) {
            this.state = PullListView.PullState.ROLLBACK;
            this.footerLoadComplete();
            this.handler.postDelayed(new FooterCompleteTask(this), this.refreshDelay);
        } else if (this.state == PullListView.PullState.ALWAYS_MORE) {
            this.state = PullListView.PullState.IDLE;
            this.notifyAlwaysMore();
        }

    }

    /**
     * Mirrors moreComplete, but with the failed footer state.
     */
    public void moreFailed() {
        if (this.state == PullListView.PullState.MORE) {
            this.state = PullListView.PullState.ROLLBACK;
            this.footerLoadFailed();
            this.handler.postDelayed(new FooterFailTask(this), this.refreshDelay);
        } else if (this.state == PullListView.PullState.ALWAYS_MORE) {
            this.state = PullListView.PullState.IDLE;
            this.notifyAlwaysMore();
        }

    }

    /**
     * Requires setup to have been given a footer view, or this fails on a null footerView. Setting
     * no more also forces IDLE, except during a refresh, which refreshComplete still has to end.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        if (!noMore) {
            ViewGroup.LayoutParams param = this.footerView.getLayoutParams();
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.footerView.setLayoutParams(param);
        } else {
            if (this.state != PullListView.PullState.REFRESH) {
                this.state = PullListView.PullState.IDLE;
            }
            ViewGroup.LayoutParams param = this.footerView.getLayoutParams();
            param.height = 0;
            this.footerView.setLayoutParams(param);
        }

    }

    public void setPullScrollListener(PullScrollListener listener) {
        this.pullScrollListener = listener;
    }

    protected void resetHeader() {
        if (this.headerStateListener != null) {
            this.headerStateListener.onHeaderInit(this.headerView);
        }

    }

    protected void headerPullingBack() {
        if (this.headerStateListener != null) {
            this.headerStateListener.onHeaderPullingBack(this.headerView);
        }

    }

    protected void headerReadyToRefresh() {
        if (this.headerStateListener != null) {
            this.headerStateListener.onHeaderReadyToRefresh(this.headerView);
        }

    }

    protected void headerRefreshing() {
        if (this.headerStateListener != null) {
            this.headerStateListener.onHeaderRefreshing(this.headerView);
        }

    }

    protected void headerRefreshComplete() {
        if (this.headerStateListener != null) {
            this.headerStateListener.onHeaderRefreshComplete(this.headerView);
        }

    }

    protected void headerRefreshFailed() {
        if (this.headerStateListener != null) {
            this.headerStateListener.onHeaderRefreshFailed(this.headerView);
        }

    }

    /**
     * Does nothing without a footer listener; otherwise the notification runs later on the
     * handler, not inside the caller.
     */
    protected void notifyAlwaysMore() {
        if (this.footerStateListener != null) {
            this.handler.post(new AlwaysMoreNotifyTask(this));
        }

    }

    protected void footerPullingBack() {
        if (this.footerStateListener != null) {
            this.footerStateListener.onFooterPullingBack(this.footerView);
        }

    }

    protected void footerReadyToLoad() {
        if (this.footerStateListener != null) {
            this.footerStateListener.onFooterReadyToLoad(this.footerView);
        }

    }

    protected void footerLoading() {
        if (this.footerStateListener != null) {
            this.footerStateListener.onFooterLoading(this.footerView);
        }

    }

    protected void footerLoadComplete() {
        if (this.footerStateListener != null) {
            this.footerStateListener.onFooterLoadComplete(this.footerView);
        }

    }

    protected void footerLoadFailed() {
        if (this.footerStateListener != null) {
            this.footerStateListener.onFooterLoadFailed(this.footerView);
        }

    }

    /**
     * Clamps to 0..maxHeaderHeight and lays out again only when the height changes: with a 320 px
     * cap, 400 becomes 320 and -30 becomes 0. With scrollToTop it also keeps the list at position
     * 0 while the header changes.
     */
    private void setHeaderHeight(int height, boolean scrollToTop) {
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) this.headerView.getLayoutParams();
        if (height > this.maxHeaderHeight) {
            height = this.maxHeaderHeight;
        }

        if (height < 0) {
            height = 0;
        }

        if (param.height != height) {
            param.height = height;
            this.headerView.setLayoutParams(param);
            if (scrollToTop) {
                this.setSelection(0);
            }
        }

    }

    /**
     * Shares the header's cap. Unlike setHeaderHeight, it scrolls whenever scrollToBottom is set
     * and the adapter is not empty, even when the height did not change, selecting a position past
     * the adapter count.
     */
    private void setFooterHeight(int height, boolean scrollToBottom) {
        Log.e("PullListView", height + ":" + scrollToBottom);
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) this.footerView.getLayoutParams();
        if (height > this.maxHeaderHeight) {
            height = this.maxHeaderHeight;
        }

        if (height <= 0) {
            height = 0;
        }

        if (param.height != height) {
            param.height = height;
            this.footerView.setLayoutParams(param);
        }

        if (scrollToBottom && this.getAdapter().getCount() > 0) {
            this.setSelection(this.getAdapter().getCount() + 2);
        }

    }

    public interface FooterStateListener {
        void onFooterInit(View footer);

        void onFooterPullingBack(View footer);

        void onFooterReadyToLoad(View footer);

        void onFooterLoading(View footer);

        void onFooterLoadComplete(View footer);

        void onFooterLoadFailed(View footer);
    }

    public interface HeaderStateListener {
        void onHeaderInit(View header);

        void onHeaderPullingBack(View header);

        void onHeaderReadyToRefresh(View header);

        void onHeaderRefreshing(View header);

        void onHeaderRefreshComplete(View header);

        void onHeaderRefreshFailed(View header);
    }

    public interface PullScrollListener {
        void onScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * IDLE lets a touch begin; READY waits for touchSlop; PULL_HEADER and PULL_FOOTER follow the
     * finger; ROLLBACK ignores touches; REFRESH and MORE are the states the complete and failed
     * calls act on; ALWAYS_MORE marks an auto load in progress.
     */
    enum PullState {
        IDLE,
        READY,
        PULL_HEADER,
        PULL_FOOTER,
        ROLLBACK,
        REFRESH,
        MORE,
        ALWAYS_MORE
    }

    /**
     * Animates the header height from where the pull ended: at or below triggerDistance it
     * collapses to 0, above it settles at triggerDistance. With 120 px and a 200 px start, delta
     * is -80 and the height halfway through is 160. The Transformation is left untouched, so the
     * list itself does not move; the animation serves only as a frame clock.
     */
    class HeaderAnimation extends Animation {
        int currentHeight;
        private boolean scrollToTop;
        private int startHeight;
        private int targetHeight;
        private int heightDelta;

        public HeaderAnimation(int startHeight, boolean scrollToTop) {
            this.startHeight = startHeight;
            this.scrollToTop = scrollToTop;
            this.currentHeight = this.startHeight;
            if (startHeight <= PullListView.this.triggerDistance) {
                this.targetHeight = 0;
            } else {
                this.targetHeight = PullListView.this.triggerDistance;
            }

            this.heightDelta = this.targetHeight - this.startHeight;
            this.setAnimationListener(new HeaderAnimationListener(this, PullListView.this));
        }

        @Override
        protected final void applyTransformation(float interpolatedTime, Transformation t) {
            this.currentHeight = (int) (this.startHeight + this.heightDelta * interpolatedTime);
            // Reaching 0 during ROLLBACK is what returns the state to IDLE and resets the header;
            // settling at triggerDistance leaves the state unchanged here.
            if (this.currentHeight == 0 && PullListView.this.state == PullListView.PullState.ROLLBACK) {
                Log.d(PullListView.class.getCanonicalName(), "to IDLE");
                PullListView.this.state = PullListView.PullState.IDLE;
                PullListView.this.resetHeader();
            }

            PullListView.this.setHeaderHeight(this.currentHeight, this.scrollToTop);
        }
    }

    /**
     * Times the footer the same way HeaderAnimation times the header. Reaching 0 in ROLLBACK
     * returns to IDLE and calls notifyAlwaysMore rather than resetting anything.
     */
    class FooterAnimation extends Animation {
        int currentHeight;
        private boolean scrollToBottom;
        private int startHeight;
        private int targetHeight;
        private int heightDelta;

        public FooterAnimation(int startHeight, boolean scrollToBottom) {
            this.startHeight = startHeight;
            this.scrollToBottom = scrollToBottom;
            this.currentHeight = this.startHeight;
            if (startHeight <= PullListView.this.triggerDistance) {
                this.targetHeight = 0;
            } else {
                this.targetHeight = PullListView.this.triggerDistance;
            }

            this.heightDelta = this.targetHeight - this.startHeight;
            this.setAnimationListener(new FooterAnimationListener(this, PullListView.this));
        }

        @Override
        protected final void applyTransformation(float interpolatedTime, Transformation t) {
            this.currentHeight = (int) (this.startHeight + this.heightDelta * interpolatedTime);
            if (this.currentHeight == 0 && PullListView.this.state == PullListView.PullState.ROLLBACK) {
                Log.d("pullListView", "to IDLE");
                PullListView.this.state = PullListView.PullState.IDLE;
                PullListView.this.notifyAlwaysMore();
            }

            PullListView.this.setFooterHeight(this.currentHeight, this.scrollToBottom);
        }
    }
}
