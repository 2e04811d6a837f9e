/*
 * Asks a PostListAdapter for more posts as the list nears its end. On every scroll it stores the
 * item count and last visible position in the adapter. If no load is pending and at most
 * loadThreshold rows remain past the last visible one, it calls the load-more listener.
 */
package me.belrirex.microblog.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final PostListAdapter adapter;
    private final LinearLayoutManager layoutManager;

    LoadMoreScrollListener(PostListAdapter adapter, LinearLayoutManager linearLayoutManager) {
        this.adapter = adapter;
        layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        adapter.totalItemCount = layoutManager.getItemCount();
        adapter.lastVisiblePosition = layoutManager
                .findLastVisibleItemPosition();

        // E.g. with 30 items, last visible 25 and threshold 5, 30 <= 30 triggers a load.
        if (!adapter.loadingMore
                && adapter.totalItemCount <= (adapter.lastVisiblePosition + adapter.loadThreshold)) {
            // End has been reached
            if (adapter.loadMoreListener != null) {
                adapter.loadMoreListener.onLoadMore();
            }
            // Set even with no listener, and cleared only by resetLoadMore().
            adapter.loadingMore = true;
        }
    }
}
