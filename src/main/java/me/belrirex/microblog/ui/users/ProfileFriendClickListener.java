/*
 * On click, asks the post manager to fetch a profile by the username stored in user preferences.
 * No error or loading view is changed here.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

import org.syrenia.sdk.post.core.callbacks.PostManager;
import org.syrenia.sdk.post.core.prefs.UserPreferences;

class ProfileFriendClickListener implements View.OnClickListener {
    final ActivityUpdateProfile profile;

    ProfileFriendClickListener(ActivityUpdateProfile p) {
        profile = p;
    }

    @Override
    public void onClick(View view) {
        PostManager
                .getInstance(profile.context)
                .fetchProfile(UserPreferences.getInstance(profile.context)
                        .getUsername());
    }
}
