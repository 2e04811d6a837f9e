/*
 * Enables the next button once the trimmed phone field holds at least 10 characters and disables
 * it below that, rechecking on every text change.
 */
package me.belrirex.microblog.ui.users;

import android.text.Editable;
import android.text.TextWatcher;

class SigninTextWatcher implements TextWatcher {

    final SigninActivity activity;

    SigninTextWatcher(SigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

        // Uses the same limit as SigninSubmitListener; for example "0912345678", with 10
        // characters, enables the button.
        if(activity.phoneInput.getText().toString().trim().length() >= 10){

            activity.nextButton.setEnabled(true);
        } else {
            activity.nextButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
