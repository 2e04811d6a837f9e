/*
 * Refreshes the author post list's adapter. AuthorShortPostsListener posts this task to the UI
 * thread after a matching image loads.
 */
package me.belrirex.microblog.ui.shortpost;

class NotifyAuthorRunnable implements Runnable {

    final AuthorShortPostsListener listener;

    NotifyAuthorRunnable(AuthorShortPostsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.adapter.notifyDataSetChanged();
    }
}
