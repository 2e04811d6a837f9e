/*
 * Hides both PostsFragment progress bars but leaves the swipe spinner alone; finishLoad posts it
 * to the UI thread after each load result.
 */
package me.belrirex.microblog.ui.posts;

import android.view.View;

class HideProgressRunnable implements Runnable {

    final PostsFragment owner;

    HideProgressRunnable(
            PostsFragment owner) {
        this.owner = owner;
    }

    public void run()
    {
        owner.pageLoadingBar.setVisibility(View.GONE);
        owner.loadingBar.setVisibility(View.GONE);
    }

}
