/*
 * When run, hides the activation screen's error layout, undoing that part of
 * ShowActivationProgress.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class HideActivationProgress implements Runnable {

    final ActivationActivity activity;

    HideActivationProgress(ActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.errorLayout.setVisibility(View.GONE);
    }
}
