/*
 * Refreshes the hashtag screen's adapter. ShortPostHashtagListener posts this task to the UI
 * thread after a matching image loads.
 */
package me.belrirex.microblog.ui.shortpost;

class NotifyHashtagRunnable implements Runnable {

    final ShortPostHashtagListener listener;

    NotifyHashtagRunnable(ShortPostHashtagListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.adapter.notifyDataSetChanged();
    }
}
