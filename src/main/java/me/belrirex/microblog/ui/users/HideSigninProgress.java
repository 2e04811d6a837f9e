/*
 * When run, hides the sign-in screen's error layout, as the counterpart of ShowSigninProgress.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class HideSigninProgress implements Runnable {

    final SigninActivity activity;

    HideSigninProgress(SigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.errorLayout.setVisibility(View.GONE);
    }
}
