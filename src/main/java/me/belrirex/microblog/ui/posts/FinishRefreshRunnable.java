/*
 * Ends a refresh of PostsFragment on the UI thread: it stops the swipe spinner, hides both
 * progress bars and redraws the list.
 */
package me.belrirex.microblog.ui.posts;

import android.view.View;

class FinishRefreshRunnable implements Runnable {

    final PostsFragment owner;

    FinishRefreshRunnable(PostsFragment owner) {
        this.owner = owner;
    }

    public void run() {
        // Any exception thrown by these view calls is swallowed without a trace.
        try
        {
            owner.swipeRefresh.setRefreshing(false);
            owner.pageLoadingBar.setVisibility(View.GONE);
            owner.loadingBar.setVisibility(View.GONE);
            owner.adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
                //nothing to do here
        }
    }
}
