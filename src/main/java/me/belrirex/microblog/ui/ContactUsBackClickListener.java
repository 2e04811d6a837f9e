/*
 * Closes the contact form: a click on any view it is attached to finishes the ContactUsActivity
 * given at construction.
 */
package me.belrirex.microblog.ui;

import android.view.View;

class ContactUsBackClickListener implements View.OnClickListener {

    final ContactUsActivity activity;

    ContactUsBackClickListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
