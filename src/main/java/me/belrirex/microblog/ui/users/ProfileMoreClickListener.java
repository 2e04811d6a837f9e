/*
 * Keeps nothing besides the profile; ActivityProfile builds and places the popup itself.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

/**
 * Opens the profile's menu under the clicked view.
 */
class ProfileMoreClickListener implements View.OnClickListener {
    final ActivityProfile profile;

    ProfileMoreClickListener(ActivityProfile p) {
        profile = p;
    }

    @Override
    public void onClick(View view) {
        profile.showPopupMenu(view);
    }
}
