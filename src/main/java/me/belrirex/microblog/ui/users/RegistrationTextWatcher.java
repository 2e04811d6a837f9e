package me.belrirex.microblog.ui.users;

import android.text.Editable;
import android.text.TextWatcher;

class RegistrationTextWatcher implements TextWatcher {

    final RegistrationActivity activity;

    RegistrationTextWatcher(RegistrationActivity activityRegistration) {
        this.activity = activityRegistration;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        // Mirrors the submit listener's trimmed bounds of 10 phone and 2 name characters. Next
        // stays disabled until both fields pass.
        if(activity.phoneInput.getText().toString().trim().length() >= 10 &&
                activity.nameInput.getText().toString().trim().length() >= 2){

            activity.nextButton.setEnabled(true);
        } else {
            activity.nextButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
