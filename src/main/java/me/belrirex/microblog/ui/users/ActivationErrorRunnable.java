package me.belrirex.microblog.ui.users;

import android.view.View;

class ActivationErrorRunnable implements Runnable {

    final ActivationActivity activity;

    private final int resultCode;

    ActivationErrorRunnable(ActivationActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {

        // Undoes the lock set by ActivationSubmitListener so the code can be edited and sent
        // again. Then reports resultCode via showResultCode.
        activity.loadingBar.setVisibility(View.GONE);
        activity.messageView.setVisibility(View.GONE);
        activity.activateButton.setEnabled(true);
        activity.pincodeInput.setEnabled(true);
        activity.showResultCode(resultCode);
    }
}
