package me.belrirex.microblog.ui.shortpost;

import android.view.View;

/**
 * The type Load done runnable.
 */
class LoadDoneRunnable implements Runnable {

    /**
     * The Code.
     */
    private final int code;

    /**
     * The Activity.
     */
    final ActivityShowUserActivities activity;

    /**
     * Instantiates a new Load done runnable.
     *
     * @param activity the activity
     * @param code     the code
     */
    LoadDoneRunnable(ActivityShowUserActivities activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        activity.onRequestState(code);
        // Indicators are cleared here for every code, LOADING included, and the adapter is told
        // that loading finished.
        activity.swipeRefresh.setRefreshing(false);
        activity.pageLoadingBar.setVisibility(View.GONE);
        activity.loadingBar.setVisibility(View.GONE);
        activity.adapter.finishLoading();
    }
}
