/*
 * When the adapter asks for more posts, this shows the page loading bar first and then asks the
 * activity to load the next page.
 */
package me.belrirex.microblog.ui.shortpost;

import android.view.View;

import me.belrirex.microblog.ui.adapter.OnLoadMoreListener;

class RetryCallback implements OnLoadMoreListener {
    final ActivityShowUserActivities activity;

    RetryCallback(ActivityShowUserActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.pageLoadingBar.setVisibility(View.VISIBLE);
        activity.loadMore();
    }
}
