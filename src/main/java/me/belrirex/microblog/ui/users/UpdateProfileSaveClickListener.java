/*
 * Forwards a tap to the profile-editing screen's saveProfile and does no checks of its own.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class UpdateProfileSaveClickListener implements View.OnClickListener {

    final ActivityUpdateProfile activity;

    UpdateProfileSaveClickListener(ActivityUpdateProfile activityUpdateProfile) {
        this.activity = activityUpdateProfile;
    }

    @Override
    public void onClick(View view) {
        activity.saveProfile();
    }
}
