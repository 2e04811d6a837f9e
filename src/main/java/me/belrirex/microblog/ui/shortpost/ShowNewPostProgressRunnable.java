/*
 * UI-thread task for the compose screen that shows the error layout and reports the ERROR state.
 * It leaves the send button and loading bar as they are.
 */
package me.belrirex.microblog.ui.shortpost;

import android.view.View;

import org.syrenia.sdk.post.handler.ResultCodes;

class ShowNewPostProgressRunnable implements Runnable {

    final NewShortPostActivity activity;

    ShowNewPostProgressRunnable(NewShortPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.onRequestState(ResultCodes.ERROR);
    }
}
