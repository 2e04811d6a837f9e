/*
 * Sends the contact form's message as feedback. A blank message or an offline device leaves the
 * form untouched. Otherwise a FeedbackHandler is built with the message and the callback taken
 * from the activity, and then sent. The screen then hides its error layout and enters the loading
 * state.
 */
package me.belrirex.microblog.ui;

import android.view.View;

import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.handler.impl.FeedbackHandler;

class ContactUsSubmitClickListener implements View.OnClickListener {

    final ContactUsActivity activity;

    ContactUsSubmitClickListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String messageValue = activity.messageInput.getText().toString();
        // The trim applies only to the emptiness check, and the message is sent as typed: "  hi "
        // passes the check and is sent with its spaces.
        if (messageValue == null || messageValue.trim().length() == 0) {
        }
        else {
            if (NetworkUtils.isNetworkConnected(activity.appContext)) {
                FeedbackHandler handler = new FeedbackHandler(activity.appContext);
                handler.onCancel(activity.TAG);
                handler.setMessage(messageValue);
                handler.setCallback(activity.activity);
                handler.send();
                activity.errorLayout.setVisibility(View.GONE);
                activity.setLoading(true);
            }
        }
    }
}
