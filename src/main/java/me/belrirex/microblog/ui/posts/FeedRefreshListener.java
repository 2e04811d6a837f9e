/*
 * Passes a swipe-to-refresh gesture straight to the controller's loadNewerPosts, so pulling the
 * list down asks it for newer posts.
 */
package me.belrirex.microblog.ui.posts;

import android.support.v4.widget.SwipeRefreshLayout;

class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BasePostsFragment controller;

    FeedRefreshListener(BasePostsFragment controller) {
        this.controller = controller;
    }

    /**
     * Loads the newer posts
     */
    @Override
    public void onRefresh()
    {
        controller.loadNewerPosts();
    }

}
