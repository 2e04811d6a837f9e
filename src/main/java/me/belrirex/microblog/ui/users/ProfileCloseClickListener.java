package me.belrirex.microblog.ui.users;

import android.app.Activity;
import android.view.View;

/**
 * Any click finishes the profile screen it belongs to (the edit-profile screen or another user's
 * profile).
 */
class ProfileCloseClickListener implements View.OnClickListener {
    final Activity profile;

    ProfileCloseClickListener(Activity p) {
        profile = p;
    }

    @Override
    public void onClick(View view) {
        profile.finish();
    }
}
