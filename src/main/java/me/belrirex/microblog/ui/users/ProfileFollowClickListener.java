/*
 * Retries loading the shown user's profile. With no user set, it closes the screen. Otherwise it
 * hides the error, shows the toolbar loading indicator and requests the profile by the user's id.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

import org.syrenia.sdk.post.core.callbacks.PostManager;

class ProfileFollowClickListener implements View.OnClickListener {
    final ActivityProfile profile;

    ProfileFollowClickListener(ActivityProfile p) {
        profile = p;
    }

    @Override
    public void onClick(View view) {

        // With no user loaded there is no id to fetch, so the screen is finished.
        if (profile.friend == null) {
            profile.finish();
        } else {
            // The error is hidden and loading is shown before the request is sent.
            profile.errorLayout.setVisibility(View.GONE);
            profile.toolbarLoading.setVisibility(View.VISIBLE);
            PostManager.getInstance(profile.context).fetchProfile(profile.friend.getId());
        }
    }
}
