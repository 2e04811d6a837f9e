/*
 * Hides the update-profile screen's error layout by setting it GONE, freeing its layout space.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class HideSpinnerRunnable implements Runnable {
    final ActivityUpdateProfile profile;

    HideSpinnerRunnable(ActivityUpdateProfile profile) {
        this.profile = profile;
    }

    @Override
    public void run() {
        profile.errorLayout.setVisibility(View.GONE);
    }
}
