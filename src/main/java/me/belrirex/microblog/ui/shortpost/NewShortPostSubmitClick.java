/*
 * Submit handler for the compose screen that sends the typed text as a post of genre "text".
 * ShortPostSubmittedRunnable and ShowNewPostStatusRunnable are the tasks here that undo its UI
 * changes.
 */
package me.belrirex.microblog.ui.shortpost;

import android.view.View;

import org.syrenia.sdk.networkmanagement.NetworkUtils;

class NewShortPostSubmitClick implements View.OnClickListener {

    final NewShortPostActivity activity;

    NewShortPostSubmitClick(NewShortPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String message = activity.textInput.getText().toString();
        // An empty input or a missing network connection makes the click do nothing, with no
        // message shown.
        if (message.length() != 0) {
            if (NetworkUtils.isNetworkConnected(activity.getApplicationContext())) {
                activity.postSender.setContent(message);
                activity.postSender.setGenre("text");
                activity.postSender.send();
                // Disabling the button blocks further sends until one of those tasks re-enables
                // it.
                activity.sendButton.setEnabled(false);
                activity.loadingBar.setVisibility(View.VISIBLE);
                activity.errorLayout.setVisibility(View.GONE);
            }
        }
    }
}
