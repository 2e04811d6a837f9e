/*
 * Starts a new cafe request each time the user pulls to refresh; when offline, loadPosts only
 * stops the spinner.
 */
package me.belrirex.microblog.ui.posts;

import android.support.v4.widget.SwipeRefreshLayout;

class PostsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final PostsFragment owner;

    PostsRefreshListener(
            PostsFragment owner) {
        this.owner = owner;
    }

    /**
     * Reloads the cafe posts
     */
    @Override
    public void onRefresh() {
        owner.loadPosts();
    }

}
