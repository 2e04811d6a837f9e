/*
 * Opens TermsActivity from the pre-registration screen with FLAG_ACTIVITY_NEW_TASK. Unlike the
 * registration listener, it does not finish PreRegisterActivity.
 */
package me.belrirex.microblog.ui;

import android.content.Intent;
import android.view.View;

class OpenTermsClickListener implements View.OnClickListener {

    final PreRegisterActivity activity;
    OpenTermsClickListener(PreRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), TermsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
