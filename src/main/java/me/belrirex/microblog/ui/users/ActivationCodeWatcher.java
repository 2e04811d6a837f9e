/*
 * Enables the activate button only while the code field holds exactly six characters after
 * trimming, and checks again on every text change.
 */
package me.belrirex.microblog.ui.users;

import android.text.Editable;
import android.text.TextWatcher;

class ActivationCodeWatcher implements TextWatcher {

    final ActivationActivity activity;

    ActivationCodeWatcher(ActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

        // Reads the field itself, not the text argument; "123456 " trims to 6 and enables the
        // button, while "12345" or "1234567" disables it.
        if(activity.pincodeInput.getText().toString().trim().length() == 6){

            activity.activateButton.setEnabled(true);
        } else {
            activity.activateButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
