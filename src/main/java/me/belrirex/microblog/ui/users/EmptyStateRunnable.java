/*
 * Hides the profile's error layout; errorLayout must already be bound, or this throws.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

/**
 * Only hides the error layout.
 */
class EmptyStateRunnable implements Runnable {
    final ActivityProfile profile;

    EmptyStateRunnable(ActivityProfile profile) {
        this.profile = profile;
    }

    @Override
    public void run() {
        profile.errorLayout.setVisibility(View.GONE);
    }
}
