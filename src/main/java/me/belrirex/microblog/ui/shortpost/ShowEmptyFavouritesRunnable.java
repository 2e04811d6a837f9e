/*
 * Toggles the favourites screen's empty text from the list's current size: visible at zero
 * entries, hidden otherwise. The posts field must be non-null when this runs.
 */
package me.belrirex.microblog.ui.shortpost;

import android.view.View;

class ShowEmptyFavouritesRunnable implements Runnable {

    final ActivityShortPostsFavourites activity;

    ShowEmptyFavouritesRunnable(ActivityShortPostsFavourites activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.posts.size() == 0) {
            activity.emptyText.setVisibility(View.VISIBLE);
        } else {
            activity.emptyText.setVisibility(View.GONE);
        }
    }
}
