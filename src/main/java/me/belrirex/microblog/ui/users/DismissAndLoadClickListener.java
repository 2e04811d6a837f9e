/*
 * Closes the attachment popup and then calls resetImage on the profile-editing screen, in that
 * order.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class DismissAndLoadClickListener implements View.OnClickListener{

    final ActivityUpdateProfile activity;

    DismissAndLoadClickListener(ActivityUpdateProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.attachmentPopup.dismiss();
        activity.resetImage();
    }
}
