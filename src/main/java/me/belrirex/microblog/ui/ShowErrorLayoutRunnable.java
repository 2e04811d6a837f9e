package me.belrirex.microblog.ui;

import android.view.View;

import org.syrenia.sdk.post.handler.ResultCodes;

class ShowErrorLayoutRunnable implements Runnable {

    final TermsActivity activity;

    ShowErrorLayoutRunnable(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Shows the error layout and reports NO_CONNECTION through showResultCode, on the UI thread.
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.showResultCode(ResultCodes.NO_CONNECTION);
    }
}
