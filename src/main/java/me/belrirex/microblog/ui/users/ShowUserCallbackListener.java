/*
 * Connects the adapter's load-more callback to the screen: each request calls loadMore on the
 * user-list screen.
 */
package me.belrirex.microblog.ui.users;

import me.belrirex.microblog.ui.adapter.OnLoadMoreListener;

class ShowUserCallbackListener implements OnLoadMoreListener {
    final ActivityShowUserBase base;

    ShowUserCallbackListener(ActivityShowUserBase base) {
        this.base = base;
    }

    @Override
    public void onLoadMore() {
        base.loadMore();
    }
}
