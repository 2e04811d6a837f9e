/*
 * Handles a tap that abandons the current number: it wipes all stored user preferences, opens the
 * registration screen and finishes the activation screen.
 */
package me.belrirex.microblog.ui.users;

import android.content.Intent;
import android.view.View;

import org.syrenia.sdk.post.core.prefs.UserPreferences;

class ActivationChangeNumberListener implements View.OnClickListener {

    final ActivationActivity activity;

    ActivationChangeNumberListener(ActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clearing runs before the switch, so the registration screen starts with no stored user.
        UserPreferences.getInstance(activity.getApplicationContext()).clearAll();
        Intent intent = new Intent(activity.activity, RegistrationActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
