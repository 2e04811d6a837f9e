/*
 * Runnable that switches the contact form between busy and idle. When busy, the progress bar
 * appears and the submit button is disabled, so a second submission cannot start. When idle, both
 * changes are reversed. progressBar and submitButton are read straight from the activity, so they
 * must be assigned before this runs.
 */
package me.belrirex.microblog.ui;

import android.view.View;

class ContactUsProgressRunnable implements Runnable {

    final ContactUsActivity activity;

    private final boolean visible;

    ContactUsProgressRunnable(ContactUsActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (visible) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.submitButton.setEnabled(false);
        }
        else {
            activity.progressBar.setVisibility(View.GONE);
            activity.submitButton.setEnabled(true);
        }

    }
}
