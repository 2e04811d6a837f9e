/*
 * Makes the PostsFragment error container visible without changing its image or text;
 * showErrorLayout posts it when the network pauses.
 */
package me.belrirex.microblog.ui.posts;

import android.view.View;

class ShowErrorLayoutRunnable implements Runnable {

    final PostsFragment owner;

    ShowErrorLayoutRunnable(
            PostsFragment owner) {
        this.owner = owner;
    }

    public void run()
    {
        owner.errorContainer.setVisibility(View.VISIBLE);
    }

}
