/*
 * Ends a post-list load with the given status. It reports the status first, then stops the swipe
 * spinner, hides both loading bars and resets the adapter's load-more state.
 */
package me.belrirex.microblog.ui.shortpost;

import android.view.View;

class StopShortPostsLoadingRunnable implements Runnable {

    private final int status;

    final ShortPostsActivityBase activity;

    StopShortPostsLoadingRunnable(ShortPostsActivityBase activity, int status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void run() {
        activity.onRequestState(status);
        activity.swipeRefresh.setRefreshing(false);
        activity.pageLoadingBar.setVisibility(View.GONE);
        activity.loadingBar.setVisibility(View.GONE);
        activity.adapter.resetLoadMore();
    }
}
