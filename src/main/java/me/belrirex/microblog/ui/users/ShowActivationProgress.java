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
        // Shows errorLayout, then reports NO_CONNECTION through onTick rather than showError.
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.onTick(ResultCodes.NO_CONNECTION);
    }
}
