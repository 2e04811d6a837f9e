/*
 * UI-thread task for a post list that only hides the error layout and leaves every loading bar as
 * it is.
 */
package me.belrirex.microblog.ui.shortpost;

import android.view.View;

class HideShortPostsProgressRunnable implements Runnable {

    final ShortPostsActivityBase activity;

    HideShortPostsProgressRunnable(ShortPostsActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.errorLayout.setVisibility(View.GONE);
    }
}
