/*
 * Confirmation listener for leaving the compose screen. Confirming finishes the activity,
 * cancelling keeps it open, and neither uses the request code.
 */
package me.belrirex.microblog.ui.shortpost;

import me.belrirex.microblog.ui.utility.ConfirmListener;

class NewShortPostDialogListener implements ConfirmListener {

    final NewShortPostActivity activity;

    NewShortPostDialogListener(NewShortPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int requestCode) {
        activity.finish();
    }

    @Override
    public void onCancel(int requestCode) {

    }
}
