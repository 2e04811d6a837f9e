/*
 * Changes views, so it must run on the UI thread. The label reads the friend's following flag when
 * the runnable runs, so the flag has to be updated before this is posted.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

import me.belrirex.microblog.R;

/**
 * A follow request has ended: hides its spinner, enables the checkbox again and labels it from
 * the friend's following flag.
 */
class ShowLoadingRunnable implements Runnable {
    final ActivityProfile profile;

    ShowLoadingRunnable(ActivityProfile profile) {
        this.profile = profile;
    }

    @Override
    public void run() {
        profile.followLoading.setVisibility(View.GONE);
        profile.followCheckBox.setEnabled(true);
        profile.followCheckBox.setText(profile.getString(profile.friend.isFollowing()
                ? R.string.i_follow : R.string.i_dont_follow));
    }
}
