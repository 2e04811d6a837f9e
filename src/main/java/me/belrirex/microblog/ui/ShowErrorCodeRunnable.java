package me.belrirex.microblog.ui;

import android.view.View;

/**
 * UI-thread half of onResult. It hides the progress bar, then passes the code to showResultCode.
 */
class ShowErrorCodeRunnable implements Runnable {

    final TermsActivity activity;

    private final int errorCode;

    ShowErrorCodeRunnable(TermsActivity activity, int errorCode) {
        this.activity = activity;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        activity.showResultCode(errorCode);
    }
}
