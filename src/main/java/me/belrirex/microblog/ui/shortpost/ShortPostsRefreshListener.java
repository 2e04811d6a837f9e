/*
 * Swipe-to-refresh listener for the post lists that calls loadPosts.
 * ShowRefreshedShortPostsRunnable and StopShortPostsLoadingRunnable are the tasks here that stop
 * the spinner.
 */
package me.belrirex.microblog.ui.shortpost;

import android.support.v4.widget.SwipeRefreshLayout;

class ShortPostsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ShortPostsActivityBase activity;

    ShortPostsRefreshListener(ShortPostsActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadPosts();
    }
}
