/*
 * Returns the update-profile screen to idle by enabling the next button and hiding the progress
 * bar.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class UpdateProfileEnableRunnable implements Runnable {
    final ActivityUpdateProfile profile;

    UpdateProfileEnableRunnable(ActivityUpdateProfile p) {
        profile = p;
    }

    @Override
    public void run() {
        profile.nextButton.setEnabled(true);
        profile.progressBar.setVisibility(View.GONE);
    }
}
