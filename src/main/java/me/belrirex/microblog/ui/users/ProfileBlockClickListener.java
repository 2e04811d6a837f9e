/*
 * Forwards checkbox taps to ActivityProfile.toggleBlock, which chooses between block and unblock;
 * the listener keeps no state of its own.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

/**
 * A tap on the block checkbox blocks or unblocks the user shown.
 */
class ProfileBlockClickListener implements View.OnClickListener {
    final ActivityProfile profile;

    ProfileBlockClickListener(ActivityProfile p) {
        profile = p;
    }

    @Override
    public void onClick(View view) {
        profile.toggleBlock();
    }
}
