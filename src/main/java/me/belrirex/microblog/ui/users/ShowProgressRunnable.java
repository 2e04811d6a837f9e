/*
 * Shows the user-list screen's error layout and displays the no-connection result code. It shows
 * an error state, not a progress view.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

import org.syrenia.sdk.post.handler.ResultCodes;

class ShowProgressRunnable implements Runnable {
    final ActivityShowUserBase base;

    ShowProgressRunnable(ActivityShowUserBase activityShowUserBase) {
        base = activityShowUserBase;
    }

    @Override
    public void run() {
        base.errorLayout.setVisibility(View.VISIBLE);
        base.showResultCode(ResultCodes.NO_CONNECTION);
    }
}
