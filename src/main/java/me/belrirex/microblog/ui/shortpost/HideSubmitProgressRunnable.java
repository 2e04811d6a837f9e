/*
 * UI-thread task for the compose screen that only hides its error layout, leaving the loading bar
 * and send button unchanged.
 */
package me.belrirex.microblog.ui.shortpost;

import android.view.View;

class HideSubmitProgressRunnable implements Runnable {

    final NewShortPostActivity activity;

    HideSubmitProgressRunnable(NewShortPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.errorLayout.setVisibility(View.GONE);
    }
}
