/*
 * Runnable for a successful feedback send. It reports SUCCESS through showErrorCode, leaves the
 * loading state, empties the message box and shows a short confirmation toast built from a string
 * resource.
 */
package me.belrirex.microblog.ui;

import android.widget.Toast;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.ToastHelper;
import org.syrenia.sdk.post.handler.ResultCodes;

class ContactUsSubmittedRunnable implements Runnable {

    final ContactUsActivity activity;

    ContactUsSubmittedRunnable(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showErrorCode(ResultCodes.SUCCESS);
        activity.setLoading(false);
        activity.messageInput.setText("");
        ToastHelper.showToast(activity.appContext, activity.getString(R.string.txt_submitted_feedback), Toast.LENGTH_SHORT);
    }
}
