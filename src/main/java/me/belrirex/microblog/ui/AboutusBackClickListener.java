/*
 * Closes the about screen: a click on the attached view finishes the AboutusActivity it was built
 * with.
 */
package me.belrirex.microblog.ui;

import android.view.View;

class AboutusBackClickListener implements View.OnClickListener {

    final AboutusActivity activity;

    AboutusBackClickListener(AboutusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
