package me.belrirex.microblog.ui.shortpost;

import android.view.View;

/**
 * The type Hide error runnable.
 */
class HideErrorRunnable implements Runnable {

    /**
     * The Activity.
     */
    final ActivityShowUserActivities activity;

    /**
     * Instantiates a new Hide error runnable.
     *
     * @param activity the activity
     */
    HideErrorRunnable(ActivityShowUserActivities activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Must run on the UI thread, after initViews has set errorLayout.
        activity.errorLayout.setVisibility(View.GONE);
    }
}
