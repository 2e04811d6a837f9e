/*
 * Tells the adapter of the listener's user-list screen that its data changed, so its rows are
 * redrawn.
 */
package me.belrirex.microblog.ui.users;

class NotifyDataChangedRunnable implements Runnable {
    final UserPostListener listener;

    NotifyDataChangedRunnable(UserPostListener l) {
        listener = l;
    }

    @Override
    public void run() {
        listener.base.adapter.notifyDataSetChanged();
    }
}
