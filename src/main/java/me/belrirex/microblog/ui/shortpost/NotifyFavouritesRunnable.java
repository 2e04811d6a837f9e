/*
 * Refreshes the favourites list's adapter. FavouritesListener posts this task to the UI thread
 * after a matching image loads.
 */
package me.belrirex.microblog.ui.shortpost;

class NotifyFavouritesRunnable implements Runnable {

    final FavouritesListener listener;

    NotifyFavouritesRunnable(FavouritesListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.adapter.notifyDataSetChanged();
    }
}
