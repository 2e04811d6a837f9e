/*
 * Ties connection state changes to the profile screen's error layout. The listener is named by the
 * profile's tag and ignores setName.
 */
package me.belrirex.microblog.ui.users;

import org.syrenia.sdk.networkmanagement.ConnectionListener;

/**
 * Start and resume hide the error layout, pause shows it, and stop does nothing.
 */
class ProfileNetworkListener implements ConnectionListener {
    final ActivityProfile profile;

    ProfileNetworkListener(ActivityProfile profile) {
        this.profile = profile;
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public String getName() {
        return profile.tag;
    }

    @Override
    public void start() {
        profile.hideErrorState();
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
        // Once shown here, the error state stays until a later start or resume call hides it.
        profile.showErrorState();
    }

    @Override
    public void resume() {
        profile.hideErrorState();
    }
}
