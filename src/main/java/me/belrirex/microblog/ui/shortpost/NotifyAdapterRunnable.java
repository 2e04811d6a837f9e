/*
 * Refreshes the post list adapter of its ShortPostEventListener's activity. The listener posts
 * this task via runOnUiThread when a like starts.
 */
package me.belrirex.microblog.ui.shortpost;

class NotifyAdapterRunnable implements Runnable {

    final ShortPostEventListener owner;

    NotifyAdapterRunnable(ShortPostEventListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.adapter.notifyDataSetChanged();
    }
}
