/*
 * Moves from pre-registration to sign-up. A click starts SignupActivity and then finishes
 * PreRegisterActivity, so the pre-registration screen does not stay open behind sign-up.
 */
package me.belrirex.microblog.ui;

import android.content.Intent;
import android.view.View;

import me.belrirex.microblog.ui.users.SignupActivity;

class OpenRegistrationClickListener implements View.OnClickListener {

    final PreRegisterActivity activity;

    OpenRegistrationClickListener(PreRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), SignupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
