/*
 * Shows the failed result code on the update-profile screen reached through the listener that
 * posts this runnable.
 */
package me.belrirex.microblog.ui.users;

import org.syrenia.sdk.post.handler.ResultCodes;

class UpdateProfileFailRunnable implements Runnable {
    final UpdateProfileListener listener;

    UpdateProfileFailRunnable(UpdateProfileListener l) {
        listener = l;
    }

    @Override
    public void run() {
        listener.profile.showResultCode(ResultCodes.FAILED);
    }
}
