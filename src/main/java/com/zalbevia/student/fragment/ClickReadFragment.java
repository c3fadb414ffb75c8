/*
 * Shows a homework's topics as swipeable image pages, each overlaid with tappable question areas,
 * and keeps the highlighted area and caption in step with the current question held by
 * HomeworkManager. onActivityCreated wires the pager, its touch listener and any page listener the
 * host set earlier. onResume copies the host activity's topics and position into the manager,
 * refreshes the selection and the adapter, then posts ClickReadAdapterInitializer after 500 ms.
 * The adapter inflates one page per topic and tags its image with the Topic, so findQuestionAt can
 * map a touch to a question area; addZoomView lays an area view over its page and registers it in
 * questionViews, which updateSelection, setQuestionBackground and clearViews read. topics and
 * topicCount are a snapshot shared by fragment and adapter and renewed by loadData.
 */
package com.zalbevia.student.fragment;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.util.ImageUtil;
import com.zalbevia.student.R;
import com.zalbevia.student.activity.ClickReadActivity;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.EventBus;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.ClickReadInfo;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.Topic;
import com.zalbevia.view.JazzViewPager.JazzyViewPager;
import com.zalbevia.view.ZoomView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.soulwolf.widget.ratiolayout.RatioDatumMode;
import net.soulwolf.widget.ratiolayout.widget.RatioAbsoluteLayout;

public class ClickReadFragment extends BaseFragment {

    boolean ready;
    /**
     * Area views keyed by question id, filled by addZoomView. Entries for pages the pager
     * destroyed stay here until clearViews drops them.
     */
    private Map<Integer, ImageView> questionViews;
    private View textContainer;
    private TextView textView;
    private boolean viewsReady;
    public JazzyViewPager viewPager;

    HomeworkManager dataManager;

    /**
     * Holds a listener only when setPageChangeListener runs before onActivityCreated has found the
     * pager; onActivityCreated then installs it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    private Activity activity;

    /**
     * Only the value 1 is checked, in addZoomView, where it colours each area by whether a
     * recording file exists for it.
     */
    int readMode;
    public ClickReadPagerAdapter pagerAdapter;


    private int topicCount;
    private List<Topic> topics;

    /**
     * Makes loadInitialQuestion act once per fragment instance, even if it finds no topics.
     */
    private boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_clickread, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataManager = HomeworkManager.getInstance(activity);
        ready = true;

        questionViews = new HashMap<Integer, ImageView>();

        viewPager = (JazzyViewPager) getView().findViewById(R.id.frag_clickread_viewpager);
        viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);
        viewPager.setPageMargin(0);
        // The adapter is built but not set on the pager here, so on the first resume onResume sees
        // a null adapter and calls loadData rather than notifyDataSetChanged.
        pagerAdapter = new ClickReadPagerAdapter();

        viewPager.setOnTouchListener(new ClickReadTouchListener(this));
        // May be null if the host has not set a listener yet; a later setPageChangeListener goes
        // straight to the pager.
        viewPager.setOnPageChangeListener(pageChangeListener);


        textContainer = getView().findViewById(R.id.frag_clickread_textcontainer);
        textView = (TextView) getView().findViewById(R.id.frag_clickread_text);


        viewsReady = true;

        // Snapshot of the manager's list; it goes stale if the manager's topics are replaced,
        // until loadData runs.
        topicCount = dataManager.getHomework().topics.size();
        topics = dataManager.getHomework().topics;

    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("ClickReadFragment", " topic size" + dataManager.getHomework().topics.size());

        // The cast requires the host to be a ClickReadActivity. Its topics, when set, replace the
        // manager's list before any position is applied.
        if (((ClickReadActivity) activity).topics != null)
            dataManager.getHomework().topics = (ArrayList<Topic>) ((ClickReadActivity) activity).topics;
        // A stored global index takes precedence over a stored topic id; with neither set, the
        // manager keeps its current position.
        if (((ClickReadActivity) activity).currentIndex != null)
            dataManager.seekToGlobalIndex(((ClickReadActivity) activity).currentIndex);
        else if (((ClickReadActivity) activity).currentTopic != null)
            dataManager.goToTopicById(((ClickReadActivity) activity).currentTopic, true);

        updateSelection(true);

        if (viewPager.getAdapter() == null) {
            loadData(null);
        } else {
            pagerAdapter.notifyDataSetChanged();
            ((ClickReadActivity) activity).updateControls();
        }

        Log.d("ClickReadFragment", "origin topic size" + dataManager.getHomework().topics.size());

        // The Handler is created on the thread running onResume, so the initializer runs on that
        // thread's looper half a second later.
        new Handler().postDelayed(new ClickReadAdapterInitializer(this), 500L);

    }

    /*
     * Reset the states of all the view to original
     */
    public void clearSelection() {
        for (Map.Entry<Integer, ImageView> entry : questionViews.entrySet()) {
            entry.getValue().setSelected(false);
        }
    }

    /**
     * Clears every registered area, then marks the current question's area with
     * setSelected(animate), so a false argument only clears. The caption shows the question's
     * nativeText only when animate is true; when there is no current question it shows a fixed
     * notice that the page has no read areas.
     */
    public void updateSelection(boolean animate) {

        clearSelection();

        if (dataManager.getCurrentQuestion() != null) {

            // Mark the current question's view as selected
            if (questionViews.get(dataManager.getCurrentQuestion().id) != null)
                questionViews.get(dataManager.getCurrentQuestion().id).setSelected(animate);

            // A translate setting of 3 hides the caption entirely and returns before any text is
            // set, though the area highlight above is already applied.
            if (dataManager.getHomework().hwConfig != null && dataManager.getHomework().hwConfig.translate == 3) {
                textContainer.setVisibility(View.GONE);
                return;
            }

            // Text
            if (animate) {
                textContainer.setVisibility(View.VISIBLE);
                textView.setText(dataManager.getCurrentQuestion().nativeText);
            }
        }else{
            textContainer.setVisibility(View.VISIBLE);
            textView.setText("此页暂无点读区域");
        }
    }

    public void setReadMode(int mode) {
        readMode = mode;
    }

    /**
     * Finds the question's page by its topic index; if indexOfQuestion returns -1 or the page is
     * not currently instantiated, getPageView returns null and nothing is added. The overlay
     * layout copies the page image's measured size and the page's width or height datum, so
     * fractional area coordinates line up with the image as drawn.
     */
    public void addZoomView(Topic topic, Question question) {
        final int index = pagerAdapter.indexOfQuestion(question);
        View pageView = pagerAdapter.getPageView(index);
        if (pageView != null) {

            ClickReadPagerAdapter.PageHolder pageHolder = (ClickReadPagerAdapter.PageHolder) pageView.getTag();
            // Unlike findQuestionAt, this path does not check clickReadInfo, so the question must
            // have one.
            final ClickReadInfo clickReadInfo = question.clickReadInfo;
            // These are 0 if the image has not been laid out yet, which collapses the area to zero
            // size.
            final int pageWidth = pageHolder.image.getWidth();
            final int pageHeight = pageHolder.image.getHeight();

            ViewGroup zoomViewLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_clickread_zoom, null);
            final RatioAbsoluteLayout ratioAbsoluteLayout = (RatioAbsoluteLayout) zoomViewLayout.findViewById(R.id.item_clickread_zoom_ratiolayout);
            final ImageView zoomImageView = (ImageView) zoomViewLayout.findViewById(R.id.item_clickread_zoom_image);

            if (pageHolder.wideImage) {
                ratioAbsoluteLayout.setRatio(RatioDatumMode.DATUM_WIDTH, pageWidth, pageHeight);
            } else {
                ratioAbsoluteLayout.setRatio(RatioDatumMode.DATUM_HEIGHT, pageWidth, pageHeight);
            }

            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) zoomImageView.getLayoutParams();
            // Fractions scale to pixels, e.g. a 800x600 image with left 0.25, right 0.5, top 0.1,
            // bottom 0.3 gives x 200, y 60, width 200, height 120.
            params.x = (int) (pageWidth * clickReadInfo.getLeft());
            params.y = (int) (pageHeight * clickReadInfo.getTop());
            params.width = (int) (pageWidth * (clickReadInfo.getRight() - clickReadInfo.getLeft()));
            params.height = (int) (pageHeight * (clickReadInfo.getBottom() - clickReadInfo.getTop()));

            if (readMode == 1) {
                File file = null;
                // With student homework status 1 the file path comes from getAacPath; otherwise
                // from the answer media path, if there is one. An existing file selects the
                // finished background.
                if(dataManager.getStudentHomework().status == 1){
                    file = new File(dataManager.getAacPath(topic,question));
                }else if(dataManager.getAnswerMediaPath(question) != null){
                    file = new File(dataManager.getAnswerMediaPath(question));
                }
                if (file != null && file.exists()) {
                    zoomImageView.setBackgroundResource(R.drawable.bg_clickread_zoom_finish);
                } else {
                    zoomImageView.setBackgroundResource(R.drawable.bg_clickread_zoom);
                }
            }

            zoomImageView.setLayoutParams(params);

            zoomImageView.setVisibility(View.VISIBLE);


            /**
             * Add zoom view to ratio layout and register zoomImageView for question.id
             */
            pageHolder.ratioLayout.addView(zoomViewLayout);
            // put replaces any earlier view for the same id, e.g. when the page is instantiated
            // again.
            questionViews.put(question.id, zoomImageView);

        }
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        if (viewPager != null)
            viewPager.setOnPageChangeListener(pageChangeListener);
        else
            this.pageChangeListener = pageChangeListener;
    }

    public void setQuestionBackground(Question question, int bgResId) {
        // Throws NullPointerException if no area view is registered for this question id.
        questionViews.get(question.id).setBackgroundResource(bgResId);
    }

    public void previousPage() {
        // At the first or last page nothing moves, because ViewPager clamps the item index to the
        // page range.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }

    public void nextPage() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Takes the topics from the data manager, which onResume may just have replaced.
     */
    public void loadData(Object data) {
        topics = dataManager.getHomework().topics;
        topicCount = topics.size();
    }

    /**
     * The current question moved to another topic: turn to that topic's page, whose page listener
     * then selects it.
     */
    public void onTopicChanged() {
        viewPager.setCurrentItem(dataManager.getCurrentTopicIndex(), true);
    }

    /**
     * Drops the zoom views of pages the pager has already destroyed.
     */
    public void clearViews() {
        Iterator<Map.Entry<Integer, ImageView>> it = questionViews.entrySet().iterator();
        while (it.hasNext()) {
            // A view removed from the window, such as one on a page removed in destroyItem, has a
            // null window token.
            if (it.next().getValue().getWindowToken() == null) {
                it.remove();
            }
        }
    }

    /**
     * pageViews maps positions to live pages only. All page images share one word touch listener.
     */
    public class ClickReadPagerAdapter extends PagerAdapter {

        final ClickReadFragment fragment = ClickReadFragment.this;
        private HashMap<Integer, View> pageViews;
        private View.OnTouchListener touchListener;

        public ClickReadPagerAdapter() {
            super();
            pageViews = new HashMap<Integer, View>();
            touchListener = new ClickReadWordTouchListener(ClickReadPagerAdapter.this, ClickReadFragment.this);
        }

        final Question findQuestionAt(View root, MotionEvent event) {

            Question ret = null;

            // Normalises the touch to fractions of the image, e.g. (300, 150) on a 600x300 image
            // gives (0.5, 0.5). That point falls inside an area with left 0.4, right 0.6, top 0.3,
            // bottom 0.7, since edges are inclusive.
            float x = event.getX() / root.getWidth();
            float y = event.getY() / root.getHeight();

            // The image view's tag is the Topic, set in instantiateItem; the first question whose
            // area contains the point wins, so overlapping areas resolve in list order. A topic
            // without a question list has no areas.
            if (((Topic) root.getTag()).questions == null) {
                return ret;
            }
            for (Question question : ((Topic) root.getTag()).questions) {
                if (question.clickReadInfo != null && x >= question.clickReadInfo.getLeft() && x <= question.clickReadInfo.getRight() &&
                        y >= question.clickReadInfo.getTop() && y <= question.clickReadInfo.getBottom()) {
                    ret = question;
                    break;
                }
            }

            return ret;

        }

        @Override
        public int getCount() {
            // Returns the snapshot count, not the live list size, so it changes only when loadData
            // runs.
            return topicCount;
        }

        public Topic getTopic(int position) {
            return topics.get(position);
        }

        public View getPageView(int position) {
            return pageViews.get(position);
        }

        // Return the question's index, or -1 if not found
        public int indexOfQuestion(Question question) {
            // The loop is bounded by the fragment's snapshot but reads topics from the manager;
            // the two agree while they refer to the same list.
            for (int i = 0; i < topics.size(); i++) {
                Topic topic = dataManager.getHomework().topics.get(i);
                if (topic.questions == null)
                    continue;
                for (Question q : topic.questions) {
                    // Identity comparison: the argument must be the same instance held in the
                    // topic's list, not an equal copy.
                    if (q == question) {
                        return i;
                    }
                }
            }

            return -1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.d("ViewPager", "destroy Item:" + position);
            container.removeView((View) object);
            // Removing the entry makes getPageView return null for off-screen pages, so
            // addZoomView skips them.
            pageViews.remove(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            Log.d("ViewPager", "instantiateItem:" + position);
            Topic topic = getTopic(position);
            Log.d("ViewPager", "instantiateItem topic:" + topic.foreignText);
            ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_clickread, null);
            if (viewPager != null)
                viewPager.setObjectForPosition(view, position);
            container.addView(view);

            pageViews.put(position, view);

            PageHolder pageHolder = new PageHolder();
            // The page root is tagged with its PageHolder for addZoomView, while the image gets
            // the Topic for findQuestionAt.
            view.setTag(pageHolder);
            pageHolder.zoomView = (ZoomView) view.findViewById(R.id.item_clickread_zoomlayout);
            pageHolder.ratioLayout = (RatioAbsoluteLayout) view.findViewById(R.id.item_clickread_ratiolayout);
            pageHolder.image = (ImageView) view.findViewById(R.id.item_clickread_zoomimage);

            String topicImageUrl = dataManager.getLocalPath(topic.imgUrl);
            // Compare the image's aspect ratio with the pager's
            Point imageSize = ImageUtil.getImageSize(topicImageUrl);
            // Picks the fitting axis, e.g. a 1600x900 image (ratio 1.78) in a 1080x1440 pager
            // (0.75) is wider, so it is fitted by width.
            if ((double) imageSize.x / imageSize.y > (double) viewPager.getWidth() / viewPager.getHeight()) {
                // Kept on the page, so addZoomView fits each page's areas the way its image is
                // fitted.
                pageHolder.wideImage = true;
                pageHolder.ratioLayout.setRatio(RatioDatumMode.DATUM_WIDTH, imageSize.x, imageSize.y);
            } else {
                pageHolder.wideImage = false;
                pageHolder.ratioLayout.setRatio(RatioDatumMode.DATUM_HEIGHT, imageSize.x, imageSize.y);
            }

            ImageLoader.getInstance().display(activity, topicImageUrl, pageHolder.image);


            pageHolder.image.setOnTouchListener(touchListener);
            pageHolder.image.setTag(topic);

            // Runs 200 ms after the page has been added to the container, once for each
            // instantiation of the page.
            new Handler().postDelayed(new ClickReadTopicRunnable(ClickReadPagerAdapter.this,topic), 200);

            return view;
        }

        /**
         * Per-page views; wideImage records which ratio datum the page used.
         */
        private class PageHolder {
            public ZoomView zoomView;
            public RatioAbsoluteLayout ratioLayout;
            public ImageView image;
            public boolean wideImage;
        }

        /**
         * Post the first question once, or move to the first topic when it has no questions
         */
        final void loadInitialQuestion() {
            if (firstLoad) {
                firstLoad = false;

                // If topic 0 is missing, firstLoad is already false, so no later call tries again.
                if (dataManager.getTopic(0) != null) {
                    // Topics are ready
                    if (dataManager.getTopic(0).questions == null || dataManager.getTopic(0).questions.size() <= 0) {
                        dataManager.goToTopic(0, true);

                    } else {
                        Question init = dataManager.getCurrentQuestion();
                        EventBus.getInstance().post(new Holders.QuestionHolder().setValue(init));
                    }
                }
            }
        }
    }
}
