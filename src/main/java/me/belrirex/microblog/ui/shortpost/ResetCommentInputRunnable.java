/*
 * Reverses the changes SendCommentClick makes. It hides the progress bar, shows the send button
 * and re-enables the input, leaving the typed text in place.
 */
package me.belrirex.microblog.ui.shortpost;

import android.view.View;

class ResetCommentInputRunnable implements Runnable {

    final ActivityComments activity;

    ResetCommentInputRunnable(ActivityComments activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        activity.sendButton.setVisibility(View.VISIBLE);
        activity.commentInput.setEnabled(true);
    }
}
