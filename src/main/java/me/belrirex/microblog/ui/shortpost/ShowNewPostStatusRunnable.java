/*
 * Ends a submit on the compose screen with any result code. It re-enables the send button, hides
 * the loading bar and passes the stored status to onRequestState.
 */
package me.belrirex.microblog.ui.shortpost;

import android.view.View;

class ShowNewPostStatusRunnable implements Runnable {

    private final int status;

    final NewShortPostActivity activity;

    ShowNewPostStatusRunnable(NewShortPostActivity activity, int status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void run() {
        activity.sendButton.setEnabled(true);
        activity.loadingBar.setVisibility(View.GONE);
        activity.onRequestState(status);
    }
}
