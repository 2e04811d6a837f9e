/*
 * Shows the update-profile screen's error layout and displays the no-connection result code. It
 * shows an error state, not a spinner.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

import org.syrenia.sdk.post.handler.ResultCodes;

class ShowSpinnerRunnable implements Runnable {
    final ActivityUpdateProfile profile;

    ShowSpinnerRunnable(ActivityUpdateProfile profile) {
        this.profile = profile;
    }

    @Override
    public void run() {
        profile.errorLayout.setVisibility(View.VISIBLE);
        profile.showResultCode(ResultCodes.NO_CONNECTION);
    }
}
