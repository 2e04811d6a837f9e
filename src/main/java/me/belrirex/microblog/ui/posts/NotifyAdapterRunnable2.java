package me.belrirex.microblog.ui.posts;

/**
 * Redraws the whole list on the UI thread after a profile update.
 */
class NotifyAdapterRunnable2 implements Runnable {
    final PostStatusFragment owner;

    NotifyAdapterRunnable2(PostStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
