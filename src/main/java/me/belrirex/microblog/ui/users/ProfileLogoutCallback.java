/*
 * Runs when the account-termination confirmation is accepted. It asks the post manager to
 * terminate the account, clears all stored user preferences, and then opens registration.
 */
package me.belrirex.microblog.ui.users;

import android.content.Intent;

import me.belrirex.microblog.ui.utility.ConfirmListener;

import org.syrenia.sdk.post.core.callbacks.PostManager;
import org.syrenia.sdk.post.core.prefs.UserPreferences;

class ProfileLogoutCallback implements ConfirmListener {
    final ActivityUpdateProfile profile;

    ProfileLogoutCallback(ActivityUpdateProfile p) {
        profile = p;
    }

    @Override
    public void onConfirm(int action) {
        PostManager.getInstance(profile.context).terminateAccount();
        UserPreferences.getInstance(profile.context).clearAll();
        Intent intent = new Intent(profile.context, RegistrationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Opens registration in a cleared task and finishes this screen, so back cannot return
        // to the profile screens.
        profile.startActivity(intent);
        profile.finish();
    }

    /**
     * Cancelling leaves the account and the preferences untouched. The action code is ignored in
     * both callbacks.
     */
    @Override
    public void onCancel(int action) {
    }
}
