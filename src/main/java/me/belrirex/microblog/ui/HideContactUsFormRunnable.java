/*
 * Runnable that hides the ContactUsActivity's errorLayout; no other view on the form changes.
 */
package me.belrirex.microblog.ui;

import android.view.View;

class HideContactUsFormRunnable implements Runnable {

    final ContactUsActivity activity;

    HideContactUsFormRunnable(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.errorLayout.setVisibility(View.GONE);
    }
}
