/*
 * Leaves the signup screen for registration: it starts RegistrationActivity with the new-task flag
 * and finishes the signup screen so it does not stay on the back stack.
 */
package me.belrirex.microblog.ui.users;

import android.content.Intent;
import android.view.View;

class SignupToRegistrationListener implements View.OnClickListener {

    final SignupActivity activity;

    SignupToRegistrationListener(SignupActivity signupActivity) {
        this.activity = signupActivity;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(activity.getApplicationContext(), RegistrationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
