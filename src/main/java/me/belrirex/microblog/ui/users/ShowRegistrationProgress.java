package me.belrirex.microblog.ui.users;

import android.view.View;

import org.syrenia.sdk.post.handler.ResultCodes;

class ShowRegistrationProgress implements Runnable {

    final RegistrationActivity activity;

    ShowRegistrationProgress(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Makes errorLayout visible, then passes NO_CONNECTION to showError.
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.showError(ResultCodes.NO_CONNECTION);
    }
}
