/*
 * Shows the next button only while the law checkbox is ticked, and removes it from the layout
 * (GONE) otherwise.
 */
package me.belrirex.microblog.ui;

import android.view.View;
import android.widget.CompoundButton;

class PreRegisterCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final PreRegisterActivity activity;

    PreRegisterCheckedListener(PreRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The checkbox is read directly instead of using the b argument.
        if (activity.lawCheckBox.isChecked()) {
            activity.nextButton.setVisibility(View.VISIBLE);
        } else {
            activity.nextButton.setVisibility(View.GONE);
        }
    }
}
