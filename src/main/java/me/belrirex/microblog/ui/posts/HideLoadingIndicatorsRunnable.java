/*
 * Clears all three PostsFragment loading indicators at once: the swipe-refresh spinner and both
 * progress bars; hideLoadingIndicators posts it to the UI thread.
 */
package me.belrirex.microblog.ui.posts;

import android.view.View;

class HideLoadingIndicatorsRunnable implements Runnable {

    final PostsFragment owner;

    HideLoadingIndicatorsRunnable(
            PostsFragment owner) {
        this.owner = owner;
    }

    public void run() {
        owner.swipeRefresh.setRefreshing(false);
        owner.loadingBar.setVisibility(View.GONE);
        owner.pageLoadingBar.setVisibility(View.GONE);
    }

}
