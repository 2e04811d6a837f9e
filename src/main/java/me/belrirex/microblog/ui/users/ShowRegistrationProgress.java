/*
 * When run, switches the registration screen to its offline state; HideRegistrationProgress later
 * hides only the layout.
 */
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
        // Makes errorLayout visible, then passes NO_CONNECTION to showResultCode.
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.showResultCode(ResultCodes.NO_CONNECTION);
    }
}
