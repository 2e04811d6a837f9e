/*
 * Retries loading the terms. When the device is online, a click sends a new TermsHandler request
 * with the activity as callback, hides the error layout and shows the progress bar. Offline taps
 * change nothing.
 */
package me.belrirex.microblog.ui;

import android.view.View;

import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.handler.impl.TermsHandler;

class TermsCheckClickListener implements View.OnClickListener {

    final TermsActivity activity;

    TermsCheckClickListener(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkConnected(activity.getApplicationContext())) {
            TermsHandler handler = new TermsHandler(activity.getApplicationContext());
            handler.setCallback(activity.self);
            handler.send();
            activity.errorLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
