/*
 * Sets the following screen's empty view to visible when its friends list is empty and to GONE
 * otherwise, which also removes it from layout.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class FollowingEmptyStateRunnable implements Runnable {
    final ActivityShowUsersFollowing following;

    FollowingEmptyStateRunnable(ActivityShowUsersFollowing f) {
        following = f;
    }

    @Override
    public void run() {
        if (following.friends.size() == 0) {
            following.emptyView.setVisibility(View.VISIBLE);
        } else {
            following.emptyView.setVisibility(View.GONE);
        }
    }
}
