/*
 * Load-more callback for the post lists that shows the page loading bar and calls setupContent.
 * ShowShortPostsRunnable and StopShortPostsLoadingRunnable hide that bar again.
 */
package me.belrirex.microblog.ui.shortpost;

import android.view.View;

import me.belrirex.microblog.ui.adapter.OnLoadMoreListener;

class RefreshStartCallback implements OnLoadMoreListener {

    final ShortPostsActivityBase activity;

    RefreshStartCallback(ShortPostsActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.pageLoadingBar.setVisibility(View.VISIBLE);
        activity.setupContent();
    }
}
