/*
 * Reports a successful profile fetch on the update-profile screen, then refreshes its profile
 * views. The success code is shown before the refresh.
 */
package me.belrirex.microblog.ui.users;

import org.syrenia.sdk.post.handler.ResultCodes;

class UpdateProfileSuccessRunnable implements Runnable {
    final UpdateProfileListener listener;

    UpdateProfileSuccessRunnable(UpdateProfileListener l) {
        listener = l;
    }

    @Override
    public void run() {
        listener.profile.showResultCode(ResultCodes.SUCCESS);
        listener.profile.refreshProfile();
    }
}
