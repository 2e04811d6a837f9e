/*
 * Runnable that makes ContactUsActivity's errorLayout visible and reports NO_CONNECTION through
 * the activity's showErrorCode.
 */
package me.belrirex.microblog.ui;

import android.view.View;

import org.syrenia.sdk.post.handler.ResultCodes;

class ShowContactUsFormRunnable implements Runnable {

    final ContactUsActivity activity;

    ShowContactUsFormRunnable(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.showErrorCode(ResultCodes.NO_CONNECTION);
    }
}
