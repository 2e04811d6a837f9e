/*
 * Runnable that hides TermsActivity's errorLayout; TermsActivity.hideErrorLayout posts it to the
 * UI thread.
 */
package me.belrirex.microblog.ui;

import android.view.View;

class HideErrorLayoutRunnable implements Runnable {

    final TermsActivity activity;

    HideErrorLayoutRunnable(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.errorLayout.setVisibility(View.GONE);
    }
}
