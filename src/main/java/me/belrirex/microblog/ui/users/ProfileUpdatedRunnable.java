/*
 * Changes a view, so it must run on the UI thread. It reaches the toolbar spinner through the
 * handler's activity field.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

/**
 * The profile request failed: only the toolbar spinner is hidden, the screen keeps what it shows.
 */
class ProfileUpdatedRunnable implements Runnable {
    final ProfileEventHandler handler;

    ProfileUpdatedRunnable(ProfileEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.toolbarLoading.setVisibility(View.GONE);
    }
}
