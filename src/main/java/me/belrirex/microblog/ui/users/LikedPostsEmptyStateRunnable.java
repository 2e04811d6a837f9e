/*
 * Sets the liked-posts screen's empty view to visible when its friends list has no entries and to
 * GONE otherwise.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class LikedPostsEmptyStateRunnable implements Runnable {
    final ActivityShowUsersLikedPosts posts;

    LikedPostsEmptyStateRunnable(ActivityShowUsersLikedPosts r) {
        posts = r;
    }

    @Override
    public void run() {
        if (posts.friends.size() == 0) {
            posts.emptyView.setVisibility(View.VISIBLE);
        } else {
            posts.emptyView.setVisibility(View.GONE);
        }
    }
}
