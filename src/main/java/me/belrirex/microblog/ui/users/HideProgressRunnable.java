/*
 * Hides the user-list screen's error layout by setting it GONE, so it no longer takes layout
 * space.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final ActivityShowUserBase base;

    HideProgressRunnable(ActivityShowUserBase activityShowUserBase) {
        base = activityShowUserBase;
    }

    @Override
    public void run() {
        base.errorLayout.setVisibility(View.GONE);
    }
}
