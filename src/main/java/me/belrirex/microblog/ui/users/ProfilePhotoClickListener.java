/*
 * On click, passes the clicked view itself to the update-profile screen's showMoreMenu.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class ProfilePhotoClickListener implements View.OnClickListener {
    final ActivityUpdateProfile profile;

    ProfilePhotoClickListener(ActivityUpdateProfile p) {
        profile = p;
    }

    @Override
    public void onClick(View view) {
        profile.showMoreMenu(view);
    }
}
