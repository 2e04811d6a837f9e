/*
 * Handles the adapter's load-more callback: it shows the paging progress bar first, so the bar is
 * visible while the controller's loadOlderPosts runs.
 */
package me.belrirex.microblog.ui.posts;

import android.view.View;

class LoadingStateListener implements me.belrirex.microblog.ui.adapter.OnLoadMoreListener {

    final BasePostsFragment controller;

    LoadingStateListener(BasePostsFragment controller) {
        this.controller = controller;
    }

    public void onLoadMore() {
        controller.pagingProgressBar.setVisibility(View.VISIBLE);
        controller.loadOlderPosts();
    }

}
