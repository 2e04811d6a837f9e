/*
 * UI-thread task for the comments screen that makes the empty text visible and reports the EMPTY
 * request state through onRequestState.
 */
package me.belrirex.microblog.ui.shortpost;

import android.view.View;

import org.syrenia.sdk.post.handler.ResultCodes;

class ShowCommentsLoadingRunnable implements Runnable {

    final ActivityComments activity;

    ShowCommentsLoadingRunnable(ActivityComments activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.emptyText.setVisibility(View.VISIBLE);
        activity.onRequestState(ResultCodes.EMPTY);
    }
}
