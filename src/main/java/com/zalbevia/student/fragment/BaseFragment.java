package com.zalbevia.student.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalbevia.student.R;
import com.zalbevia.student.activity.BaseActivity;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.EventManager;
import com.zalbevia.student.manager.SessionManager;
import com.zalbevia.student.manager.StudentApi;

import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the tab fragments: the API and session objects, loading/hint views, and loading its
 * data the first time the tab is shown (needsLoad/load). Registered on the event bus while it
 * exists.
 */
public class BaseFragment extends Fragment {

    public StudentApi networkManager;
    // The same StudentApi object, used for error handling.
    public StudentApi errorHandler;
    public SessionManager sessionManager;

    private boolean loaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host screen's objects; BaseActivity sets them before its fragments are created.
        networkManager = errorHandler = ((BaseActivity) getActivity()).accountApi;
        sessionManager = ((BaseActivity) getActivity()).sessionManager;
        // Registration here is paired with unregistration in onDestroy, so the bus drops the
        // fragment when it is destroyed.
        EventManager.getInstance().getBus().register(this);
    }

    @Override
    public void onDestroy() {
        EventManager.getInstance().getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Nothing posts DataRefreshHolder; this subscriber lets fragments without one of their own
     * register on the event bus.
     */
    @Subscribe
    public void onEventMainThread(Holders.DataRefreshHolder event) {
        // Clearing the flag makes needsLoad true again, so the next load fetches fresh data.
        loaded = false;
    }

    public boolean needsLoad() {
        return !loaded;
    }

    public void load() {
        // The flag is set before initData runs, so needsLoad stays false even if that request
        // later fails.
        loaded = true;
        initData();
    }

    /**
     * Starts loading the fragment's data; fragments override it.
     */
    public void initData() {
    }

    /**
     * Called when the data has arrived; fragments override it.
     */
    public void onDataLoaded() {
    }

    public void showLoading(View loadingView) {
        showView(loadingView);
    }

    public void hideLoading(View loadingView) {
        hideView(loadingView);
    }

    /**
     * Closes the activity's loading dialog.
     */
    public void hideLoading() {
        // A detached fragment has a null activity, which fails instanceof, so this call does
        // nothing then.
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).hideLoading();
    }

    public void showView(View view) {
        // Null views are ignored, so callers may pass views that a layout lacks.
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    public void hideView(View view) {
        if (view != null)
            view.setVisibility(View.GONE);
    }

    /**
     * Shows the picture in the hint view; a tap on it runs the optional retry.
     */
    public void showHint(View hintView, int drawable, View.OnClickListener retry) {
        ((ImageView) hintView.findViewById(R.id.hintview_image)).setImageResource(drawable);
        hintView.setOnClickListener(retry);
        // With a null retry the hint stays clickable, so taps on it do nothing and do not reach
        // views beneath it.
        hintView.setClickable(true);
        showView(hintView);
    }

    public void showError(View hintView, int drawable, View.OnClickListener retry) {
        showHint(hintView, drawable, retry);
    }

    public void hideHint(View hintView) {
        hideView(hintView);
    }

    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
