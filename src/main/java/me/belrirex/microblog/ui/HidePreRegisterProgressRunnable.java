/*
 * Runnable that hides PreRegisterActivity's errorLayout; it touches no progress view or any other
 * view.
 */
package me.belrirex.microblog.ui;

import android.view.View;

class HidePreRegisterProgressRunnable implements Runnable {

    final PreRegisterActivity activity;

    HidePreRegisterProgressRunnable(PreRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.errorLayout.setVisibility(View.GONE);
    }
}
