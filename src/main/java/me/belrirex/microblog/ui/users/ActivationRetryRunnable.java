package me.belrirex.microblog.ui.users;

import android.view.View;

import org.syrenia.sdk.post.handler.ResultCodes;

class ActivationRetryRunnable implements Runnable {

    final ActivationActivity activity;

    ActivationRetryRunnable(ActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Unlocks the inputs like ActivationErrorRunnable, but always reports SUCCESS instead of a
        // passed code.
        activity.loadingBar.setVisibility(View.GONE);
        activity.messageView.setVisibility(View.GONE);
        activity.activateButton.setEnabled(true);
        activity.pincodeInput.setEnabled(true);
        activity.showResultCode(ResultCodes.SUCCESS);
    }
}
