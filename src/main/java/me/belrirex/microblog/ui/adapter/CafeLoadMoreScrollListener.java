/*
 * Triggers the adapter's load-more callback when scrolling comes near the end of the list, writing
 * the measured counts into adapter fields as it goes. It shares the loadingMore flag with the
 * adapter: this listener only ever sets it, and the adapter has to clear it before another load
 * can fire.
 */
package me.belrirex.microblog.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class CafeLoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final CafeAdapter adapter;

    private final LinearLayoutManager layoutManager;

    CafeLoadMoreScrollListener(CafeAdapter adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;

        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Both values are refreshed on every scroll callback, including ones with dy of 0, and
        // stored on the adapter where other code can read them.
        adapter.totalCount = layoutManager.getItemCount();
        adapter.lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        // Fires when the last visible row is within preloadThreshold of the end. For example, 20
        // items with row 15 visible gives 20 <= 15 + 5, which triggers a load. loadingMore blocks
        // repeats until resetLoading.
        if (!adapter.loadingMore && adapter.totalCount <= (adapter.lastVisiblePosition + adapter.preloadThreshold)) {
            // The flag is set after this block even when no listener is registered, so paging
            // stays blocked until it is reset.
            if (adapter.loadMoreListener != null) {
                adapter.loadMoreListener.onLoadMore();
            }

            adapter.loadingMore = true;
        }
    }
}
