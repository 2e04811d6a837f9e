/*
 * When run, hides the registration screen's error layout; it makes no other change, and the
 * reported result stays.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class HideRegistrationProgress implements Runnable {

    final RegistrationActivity activity;

    HideRegistrationProgress(RegistrationActivity activityRegistration) {
        this.activity = activityRegistration;
    }

    @Override
    public void run() {
        activity.errorLayout.setVisibility(View.GONE);
    }
}
