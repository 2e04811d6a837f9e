package me.belrirex.microblog.ui.shortpost;

import android.view.View;

/**
 * Hides the error panel, the list's loading spinner (loadingView) and the send spinner together.
 */
class HideCommentsViewsRunnable implements Runnable {

    final ActivityComments activity;

    HideCommentsViewsRunnable(ActivityComments activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.errorLayout.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
    }
}
