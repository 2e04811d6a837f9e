package me.belrirex.microblog.ui.users;

import android.view.View;

/**
 * Any click finishes the edit-profile screen.
 */
class ProfileCloseClickListener implements View.OnClickListener {
    final ActivityUpdateProfile profile;

    ProfileCloseClickListener(ActivityUpdateProfile p) {
        profile = p;
    }

    @Override
    public void onClick(View view) {
        profile.finish();
    }
}
