/*
 * Redraws the list of the fragment behind a BasePostsEventListener, reached through its owner
 * field, and does nothing while no adapter exists.
 */
package me.belrirex.microblog.ui.posts;

class NotifyAdapterEventRunnable implements Runnable {
    final BasePostsEventListener owner;

    NotifyAdapterEventRunnable(BasePostsEventListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.adapter != null) {
            owner.owner.adapter.notifyDataSetChanged();
        }
    }
}
