/*
 * Asks an ActivityListAdapter owner for more items as its list nears the end. On each scroll it
 * writes the item count and last visible position into the owner, then fires the owner's load-more
 * listener once and sets loading.
 */
package me.belrirex.microblog.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class FeedScrollListener extends RecyclerView.OnScrollListener {
    final ActivityListAdapter owner;
    private final LinearLayoutManager layoutManager;

    FeedScrollListener(ActivityListAdapter owner, LinearLayoutManager linearLayoutManager) {
        this.owner = owner;
        layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        owner.totalItems = layoutManager.getItemCount();
        owner.lastVisiblePosition = layoutManager
                .findLastVisibleItemPosition();

        // E.g. with 20 items, last visible 15 and threshold 5, 20 <= 20 triggers a load.
        if (!owner.loading
                && owner.totalItems <= (owner.lastVisiblePosition + owner.prefetchThreshold)) {
            if (owner.loadMoreListener != null) {
                owner.loadMoreListener.onLoadMore();
            }
            // Set even when no listener is registered, so further scrolls stay quiet until the
            // owner clears it.
            owner.loading = true;
        }

    }
}
