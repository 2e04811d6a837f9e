/*
 * Subclasses fill the four protected fields and pass result codes to showResultCode. It looks each
 * code up in ErrorManager for this activity and updates the panel in place.
 */
package me.belrirex.microblog.ui.utility;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.belrirex.microblog.core.error.ErrorManager;
import me.belrirex.microblog.core.error.ErrorEntry;

import org.syrenia.sdk.post.handler.ResultCodes;

/**
 * Base of the app's screens. A screen with an error panel hands its views over
 * (errorContainer, errorImageView, errorTextView) and sets errorHandlingEnabled; showResultCode
 * then shows the icon and message of a result code, and ResultCodes.SUCCESS hides the panel.
 */
public class CustomActivity extends AppCompatActivity {

    protected boolean errorHandlingEnabled;
    protected View errorContainer;
    protected ImageView errorImageView;
    protected TextView errorTextView;

    /**
     * Like BaseFragment.updateErrorState: nothing happens unless the panel is handed over and the
     * code has an ErrorEntry. Call it on the UI thread.
     */
    public void showResultCode(int code) {
        // A disabled flag or any missing view makes the call do nothing, so screens without a
        // panel can call it freely.
        if (!errorHandlingEnabled || errorContainer == null || errorImageView == null || errorTextView == null)
            return;
        ErrorEntry error = ErrorManager.getInstance(this).getError(code);
        // This check comes before the SUCCESS test, so a SUCCESS code with no entry leaves a
        // visible panel showing.
        if (error == null)
            return;
        if (code == ResultCodes.SUCCESS) {
            // Only hides the panel. The old icon and message stay set until the next failure
            // overwrites them.
            errorContainer.setVisibility(View.GONE);
        } else {
            errorContainer.setVisibility(View.VISIBLE);
            errorImageView.setImageResource(error.iconRes);
            errorTextView.setText(error.message);
        }
    }
}
