/*
 * Answers the report confirmation on a profile screen. OK reports the shown friend's id through
 * PostManager's shared instance, Cancel does nothing, and neither method reads the request code.
 */
package me.belrirex.microblog.ui.users;

import me.belrirex.microblog.ui.utility.ConfirmListener;

import org.syrenia.sdk.post.core.callbacks.PostManager;

/**
 * Confirming reports the user shown (PostManager.reportUser sends the "reportuser" request).
 */
class ProfileReportListener implements ConfirmListener {
    final ActivityProfile profile;

    ProfileReportListener(ActivityProfile p) {
        profile = p;
    }

    @Override
    public void onConfirm(int action) {
        PostManager.getInstance(profile.context).reportUser(profile.friend.getId());
    }

    @Override
    public void onCancel(int action) {
    }
}
