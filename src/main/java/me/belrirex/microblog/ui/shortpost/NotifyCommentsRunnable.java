/*
 * Refreshes the comments screen's adapter so the list redraws from its current data, which Android
 * requires on the UI thread.
 */
package me.belrirex.microblog.ui.shortpost;

class NotifyCommentsRunnable implements Runnable {

    final ActivityComments activity;

    NotifyCommentsRunnable(ActivityComments activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
