/*
 * Changes two views on the profile screen, so it has to run on the UI thread. Re-enabling the
 * checkbox allows the next block or unblock tap.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

/**
 * A block request has ended: hides its spinner and enables the checkbox again.
 */
class HideLoadingRunnable implements Runnable {
    final ActivityProfile profile;

    HideLoadingRunnable(ActivityProfile profile) {
        this.profile = profile;
    }

    @Override
    public void run() {
        profile.blockLoading.setVisibility(View.GONE);
        profile.blockCheckBox.setEnabled(true);
    }
}
