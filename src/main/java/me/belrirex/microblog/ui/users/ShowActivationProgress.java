/*
 * When run, puts the activation screen into its offline state; only the error layout and the
 * message change, and the loading bar stays as it is.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

import org.syrenia.sdk.post.handler.ResultCodes;

class ShowActivationProgress implements Runnable {

    final ActivationActivity activity;

    ShowActivationProgress(ActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Shows errorLayout, then reports NO_CONNECTION through showResultCode.
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.showResultCode(ResultCodes.NO_CONNECTION);
    }
}
