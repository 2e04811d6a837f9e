/*
 * Closes the user-list screen passed at construction whenever the bound view is clicked.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ActivityShowUserBase base;

    FinishClickListener(ActivityShowUserBase base) {
        this.base = base;
    }

    @Override
    public void onClick(View v) {
        base.finish();
    }
}
