package me.belrirex.microblog.ui.shortpost;

import android.view.View;

/**
 * Hides the error, list and progress views together, leaving no content visible.
 */
class HideCommentsViewsRunnable implements Runnable {

    final ActivityComments activity;

    HideCommentsViewsRunnable(ActivityComments activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.errorLayout.setVisibility(View.GONE);
        activity.listLayout.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
    }
}
