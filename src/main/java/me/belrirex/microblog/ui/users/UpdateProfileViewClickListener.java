/*
 * Passes the tapped view to showAttachmentMenu on the profile-editing screen and does nothing
 * else.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class UpdateProfileViewClickListener implements View.OnClickListener {

    final ActivityUpdateProfile activity;

    UpdateProfileViewClickListener(ActivityUpdateProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAttachmentMenu(view);
    }
}
