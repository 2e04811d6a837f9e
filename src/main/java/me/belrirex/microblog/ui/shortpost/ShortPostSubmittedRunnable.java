/*
 * Completes a successful submit on the compose screen. It hides the loading bar, reports SUCCESS,
 * re-enables the send button, clears the input and shows the submitted toast.
 */
package me.belrirex.microblog.ui.shortpost;

import android.view.View;
import android.widget.Toast;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.ToastHelper;

import org.syrenia.sdk.post.handler.ResultCodes;

class ShortPostSubmittedRunnable implements Runnable {

    final NewShortPostActivity activity;

    ShortPostSubmittedRunnable(NewShortPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingBar.setVisibility(View.GONE);
        activity.onRequestState(ResultCodes.SUCCESS);
        activity.sendButton.setEnabled(true);
        activity.textInput.setText("");
        ToastHelper.showToast(activity.getApplicationContext(),
                activity.getString(R.string.txt_submitted_short_post), Toast.LENGTH_SHORT);
    }
}
