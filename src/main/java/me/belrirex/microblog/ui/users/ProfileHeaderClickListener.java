/*
 * Any click on the bound view opens the author's posts through the update-profile screen's
 * openAuthorPosts.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class ProfileHeaderClickListener implements View.OnClickListener {
    final ActivityUpdateProfile profile;

    ProfileHeaderClickListener(ActivityUpdateProfile p) {
        profile = p;
    }

    @Override
    public void onClick(View view) {
        profile.openAuthorPosts();
    }
}
