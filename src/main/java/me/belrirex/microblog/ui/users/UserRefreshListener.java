/*
 * Sends a swipe-to-refresh gesture to the user-list screen's refresh method. It does not stop the
 * refresh animation itself.
 */
package me.belrirex.microblog.ui.users;

import android.support.v4.widget.SwipeRefreshLayout;

class UserRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActivityShowUserBase base;

    UserRefreshListener(ActivityShowUserBase base) {
        this.base = base;
    }

    @Override
    public void onRefresh() {
        base.refresh();

    }
}
