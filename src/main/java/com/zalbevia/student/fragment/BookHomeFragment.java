/*
 * Fragment showing a pull-to-refresh book list whose header holds a looping picture banner, a row
 * of spot views with one per picture, and a tag grid. onActivityCreated builds the list, header
 * and adapters and keeps the list hidden. initData shows the loading view and requests data from
 * networkManager with a BookHomeCallback, and onDataLoaded hides the hint and reveals the list.
 * onResume starts a Timer that runs a BookBannerTimerTask every 5000 ms and onPause cancels it.
 * setPagerScroller swaps the ViewPager's private scroller through reflection to change how long a
 * page change takes.
 */
package com.zalbevia.student.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.imbryk.viewPager.LoopViewPager;
import com.zalbevia.student.R;
import com.zalbevia.student.adapter.BookHomeAdapter;
import com.zalbevia.student.adapter.BookTagAdapter;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.FocusPicture;
import com.zalbevia.view.ScrollGridView;
import com.zalbevia.view.pulllistview.PullListView;
import com.zalbevia.view.pulllistview.PullListViewHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BookHomeFragment extends BaseFragment{

    View hintView;
    View loadingView;
    PullListView listView;
    private View headerView;
    LoopViewPager viewPager;
    PicturePagerAdapter pagerAdapter;


    ScrollGridView tagGridView;
    BookTagAdapter tagAdapter;
    BookHomeAdapter bookAdapter;
    LinearLayout spotContainer; //焦点小图标容器

    /**
     * timer and scrollTask are created together in startAutoScroll and cancelled and nulled
     * together in stopAutoScroll.
     */
    private Timer timer;
    private TimerTask scrollTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_bookhome, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        hintView = getView().findViewById(R.id.frag_bookhome_hintview);
        loadingView = getView().findViewById(R.id.frag_loadingview);

        listView = (PullListView) getView().findViewById(R.id.pulllistview);

        PullListViewHelper.initPullList(getActivity(),listView);

        listView.setMoreEnable(false);//关闭加载更多

        //设置headerview
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_bookhome, null);
        viewPager = (LoopViewPager) headerView.findViewById(R.id.header_bookhome_viewpager);
        spotContainer = (LinearLayout)headerView.findViewById(R.id.header_bookhome_viewpager_spot_container);
        viewPager.setOnPageChangeListener(new BookBannerPageListener(this));
        // Banner page changes animate over 500 ms if the reflected scroller swap succeeds.
        setPagerScroller(getActivity(), viewPager, 500);


        listView.addHeaderView(headerView, null, false);
        listView.setRefreshListener(new BookHomeRefreshListener(this));  //设置刷新监听器
        bookAdapter = new BookHomeAdapter(getActivity(), R.layout.item_booklist_landscape, new ArrayList<>());
        listView.setAdapter(bookAdapter);
        // The list stays hidden until BookHomeCallback makes it visible, so an empty list is never
        // shown.
        listView.setVisibility(View.GONE);  //先隐藏，等数据加载完之后，再展示

        tagGridView = (ScrollGridView)headerView.findViewById(R.id.header_bookhome_tag_gridview);
        tagAdapter = new BookTagAdapter(getActivity(), R.layout.item_bookhome_tag, new ArrayList<>());
        tagGridView.setAdapter(tagAdapter);
        tagGridView.setOnItemClickListener(new BookTagItemClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        startAutoScroll();  //自动滚动焦点图
    }

    @Override
    public void initData() {
        super.initData();
        // The loading view appears before the request is sent; onDataLoaded later hides the hint
        // and shows the list.
        showLoading(loadingView);
        loadData();
    }

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();
        hideHint(hintView);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoScroll();
    }

    /**
     * 加载数据
     */
    final void loadData() {
        networkManager.getBookHome(new BookHomeCallback(this));
    }

    //启动自动滚动
    final void startAutoScroll() {
        // Nothing happens until the banner has an adapter, so a call made before data arrives
        // starts no timer; scrolling begins only on a later call made after an adapter is set.
        if (viewPager.getAdapter() != null) {
            stopAutoScroll();  //保证每次只有一个
            // The Handler is bound to the calling thread (the main thread when called from
            // onResume) and passed to the task, because Timer runs its tasks on a background
            // thread.
            final Handler handler = new Handler();
            timer = new Timer();
            scrollTask = new BookBannerTimerTask(this,handler);
            // Delay 0 and period 5000 mean the first run is immediate, followed by runs at 5 s, 10
            // s and so on.
            timer.scheduleAtFixedRate(scrollTask, 0, 5000);
        }
    }


    // 停止自动滚动显示下一页
    private void stopAutoScroll() {
        // A cancelled Timer cannot be scheduled again, so the reference is dropped and
        // startAutoScroll creates a fresh one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
    }

    //显示无网络提示
    final void showNoNetwork(){
        // The hint shows the no-network image, and its click listener is passed so the user can
        // retry.
        showHint(hintView,R.drawable.bg_nonenet, new BookHomeRetryClickListener(this));
    }





    //控制焦点图的页面切换时间
    public void setPagerScroller(Context context, ViewPager pager, int newDuration) {
        // Replaces the private mScroller field of ViewPager; if the field is missing or cannot be
        // set, the exception is swallowed and the default scroller and its duration remain.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(pager, new FixedDurationScroller(this,context, newDuration));
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }



    //展示焦点图片的adapter

    public final class PicturePagerAdapter extends PagerAdapter {
        private List<FocusPicture> pictures;
        private Context context;

        /**
         * @param context  页面带有context
         * @param pictures 焦点图片列表
         */
        public PicturePagerAdapter(Context context, List<FocusPicture> pictures) {
            // The constructor also rebuilds the fragment's spotContainer with one spot view per
            // picture, so pictures must be non-null here even though getCount accepts null.
            this.pictures = pictures;
            this.context = context;
            spotContainer.removeAllViews();
            for (int i = 0; i < pictures.size(); i++) {
                View spotView = LayoutInflater.from(context).inflate(R.layout.item_loopimgae_spot, spotContainer, false);
                spotContainer.addView(spotView);
            }
        }

        @Override
        public int getCount() {
            return pictures != null ? pictures.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FocusPicture picture = getPicture(position); //得到图片信息，展示图片
            ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_loopimage, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_loopimage_image);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            ImageLoader.getInstance().display(picture.imgUrl, imageView);

            // Only pictures of type 2 get a click listener for their webUrl; other types are
            // display only.
            if (picture.type == 2) {
                //点击打开链接
                imageView.setOnClickListener(new FocusPictureClickListener(this, picture.webUrl));
            }

            // The same view is added to the container and returned, because isViewFromObject
            // matches pages by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        public FocusPicture getPicture(int position) {
            // Returns null when the list is null or the position is past the end; for example,
            // position 3 with 3 pictures yields null.
            if (pictures != null && pictures.size() > position) {
                return pictures.get(position);
            } else {
                return null;
            }
        }
    }

}
