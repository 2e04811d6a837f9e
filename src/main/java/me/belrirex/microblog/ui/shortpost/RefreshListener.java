package me.belrirex.microblog.ui.shortpost;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * The type Refresh listener.
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The Activity.
     */
    final ActivityShowUserActivities activity;

    /**
     * Instantiates a new Refresh listener.
     *
     * @param activity the activity
     */
    RefreshListener(ActivityShowUserActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh. When offline this only stops the spinner.
        activity.refresh();
    }
}
