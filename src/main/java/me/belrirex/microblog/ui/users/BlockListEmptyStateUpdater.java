/*
 * Shows the block list's empty view when its friends list has no entries, and sets it GONE
 * otherwise, so it takes no layout space.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class BlockListEmptyStateUpdater implements Runnable {
    final ActivityShowBlockList list;

    BlockListEmptyStateUpdater(ActivityShowBlockList l) {
        list = l;
    }

    @Override
    public void run() {
        if (list.friends.size() == 0) {
            list.emptyView.setVisibility(View.VISIBLE);
        } else {
            list.emptyView.setVisibility(View.GONE);
        }
    }
}
