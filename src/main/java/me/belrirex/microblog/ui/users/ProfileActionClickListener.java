/*
 * Any click on the bound view opens the profile screen's short posts through openShortPosts.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class ProfileActionClickListener implements View.OnClickListener {
    final ActivityProfile profile;

    ProfileActionClickListener(ActivityProfile p) {
        profile = p;
    }

    @Override
    public void onClick(View view) {
        profile.openShortPosts();
    }
}
