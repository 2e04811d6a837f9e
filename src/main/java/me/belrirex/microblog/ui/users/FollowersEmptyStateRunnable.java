/*
 * Sets the followers screen's empty view to visible when its friends list is empty and to GONE
 * otherwise, which also removes it from layout.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class FollowersEmptyStateRunnable implements Runnable {
    final ActivityShowUsersFollowers followers;

    FollowersEmptyStateRunnable(ActivityShowUsersFollowers f) {
        followers = f;
    }

    @Override
    public void run() {
        if (followers.friends.size() == 0) {
            followers.emptyView.setVisibility(View.VISIBLE);
        } else {
            followers.emptyView.setVisibility(View.GONE);
        }
    }
}
