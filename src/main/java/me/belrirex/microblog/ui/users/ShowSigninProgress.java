/*
 * When run, shows the sign-in screen's offline state; HideSigninProgress hides the layout again.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

import org.syrenia.sdk.post.handler.ResultCodes;

class ShowSigninProgress implements Runnable {

    final SigninActivity activity;

    ShowSigninProgress(SigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Makes errorLayout visible, then passes NO_CONNECTION to showResultCode.
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.showResultCode(ResultCodes.NO_CONNECTION);
    }
}
