/*
 * Drives infinite scrolling for a FriendAdapter. Each scroll copies the item count and last
 * visible position into the adapter. When the end comes within one page, the listener asks the
 * adapter's listener for more items and sets the adapter's loading flag, so later scrolls send no
 * repeat request until that flag is cleared.
 */
package me.belrirex.microblog.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ActivityScrollListener extends RecyclerView.OnScrollListener {

    final FriendAdapter adapter;
    private final LinearLayoutManager layoutManager;

    ActivityScrollListener(FriendAdapter friendAdapter, LinearLayoutManager layoutManager) {
        this.adapter = friendAdapter;
        this.layoutManager = layoutManager;
    }

    //request more items when the end of the list is near
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        adapter.totalItemCount = layoutManager.getItemCount();
        //last visible position
        adapter.lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        // With 40 items and pageSize 10, last position 30 triggers (40 <= 40) but 29 does not.
        if (!adapter.loading && adapter.totalItemCount <= (adapter.lastVisiblePosition + adapter.pageSize)) {
            //call listener method
            if (adapter.friendListener != null) {
                adapter.friendListener.onLoadMore();
            }
            adapter.loading = true;
        }
    }
}
