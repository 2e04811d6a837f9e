/*
 * Hides the PostsFragment error container; hideErrorLayout posts it to the UI thread, where view
 * changes belong.
 */
package me.belrirex.microblog.ui.posts;

import android.view.View;

class HideErrorLayoutRunnable implements Runnable {

    final PostsFragment owner;

    HideErrorLayoutRunnable(
            PostsFragment owner) {
        this.owner = owner;
    }

    public void run()
    {
        owner.errorContainer.setVisibility(View.GONE);
    }

}
