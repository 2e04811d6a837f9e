/*
 * Redraws the list of the fragment behind a PostEventListener, reached through owner.controller;
 * it is skipped while that fragment has no adapter.
 */
package me.belrirex.microblog.ui.posts;

class NotifyAdapterRunnable implements Runnable {

    final PostEventListener owner;

    NotifyAdapterRunnable(
            PostEventListener owner) {
        this.owner = owner;
    }

    public void run() {
        if (owner.controller.adapter != null) {
            owner.controller.adapter.notifyDataSetChanged();
        }
    }

}
