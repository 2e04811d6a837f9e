/*
 * Handles the gallery choice in the profile photo popup. It closes the popup first, then opens the
 * system picker for any image type. The result comes back to the activity under requestPickImage.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

import me.belrirex.microblog.ui.utility.DialogHelper;

class ProfilePhotoGalleryClickListener implements View.OnClickListener {
    final ActivityUpdateProfile profile;

    ProfilePhotoGalleryClickListener(ActivityUpdateProfile p) {
        profile = p;
    }

    @Override
    public void onClick(View view) {
        profile.attachmentPopup.dismiss();
        DialogHelper.getInstance().showPicker(profile.activity, "image/*", profile.requestPickImage, "");
    }
}
