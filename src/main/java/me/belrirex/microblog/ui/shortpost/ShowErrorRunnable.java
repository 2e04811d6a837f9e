package me.belrirex.microblog.ui.shortpost;

import android.view.View;

import org.syrenia.sdk.post.handler.ResultCodes;

/**
 * The type Show error runnable.
 */
class ShowErrorRunnable implements Runnable {

    /**
     * The Activity.
     */
    final ActivityShowUserActivities activity;

    /**
     * Instantiates a new Show error runnable.
     *
     * @param activity the activity
     */
    ShowErrorRunnable(ActivityShowUserActivities activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.errorLayout.setVisibility(View.VISIBLE);
        // After showing the layout, NO_CONNECTION is passed through the same path as a request
        // result.
        activity.onRequestState(ResultCodes.NO_CONNECTION);
    }
}
