/*
 * Refreshes the adapter of the comments screen held in the comments field of its CommentsListener
 * owner.
 */
package me.belrirex.microblog.ui.shortpost;

class OuterNotifyRunnable implements Runnable {

    final CommentsListener owner;

    OuterNotifyRunnable(CommentsListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.comments.adapter.notifyDataSetChanged();
    }
}
