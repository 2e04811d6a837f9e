package me.belrirex.microblog.ui.posts;

/**
 * Full adapter redraw posted from onItemAction and onProfileUpdated. The list itself is not
 * changed.
 */
class NotifyAdapterUpdateRunnable implements Runnable {
    final PostStatusFragment owner;

    NotifyAdapterUpdateRunnable(PostStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
