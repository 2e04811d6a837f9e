/*
 * Closes the terms screen: a click on the back icon finishes TermsActivity.
 */
package me.belrirex.microblog.ui;

import android.view.View;

class TermsBackClickListener implements View.OnClickListener {

    final TermsActivity activity;

    TermsBackClickListener(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
