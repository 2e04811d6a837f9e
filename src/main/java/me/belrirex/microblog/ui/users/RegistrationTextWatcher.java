/*
 * Keeps the next button enabled only while the trimmed phone has at least 10 characters and the
 * trimmed name at least 2, the same limits RegistrationSubmitListener checks.
 */
package me.belrirex.microblog.ui.users;

import android.text.Editable;
import android.text.TextWatcher;

class RegistrationTextWatcher implements TextWatcher {

    final RegistrationActivity activity;

    RegistrationTextWatcher(RegistrationActivity activityRegistration) {
        this.activity = activityRegistration;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

        // Both fields are read fresh on each change; for example a 10-character phone with a
        // 1-character name leaves the button disabled.
        if(activity.phoneInput.getText().toString().trim().length() >= 10 &&
                activity.nameInput.getText().toString().trim().length() >= 2){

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
