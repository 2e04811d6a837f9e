/*
 * Connects connection-state changes to the update-profile screen's error state. It registers under
 * the screen's tag as its name.
 */
package me.belrirex.microblog.ui.users;

import org.syrenia.sdk.networkmanagement.ConnectionListener;

class UpdateProfileNetworkListener implements ConnectionListener {
    final ActivityUpdateProfile profile;

    UpdateProfileNetworkListener(ActivityUpdateProfile profile) {
        this.profile = profile;
    }

    /**
     * The given name is dropped; getName always returns the screen's tag, which
     * UpdateProfileListener also uses as its name.
     */
    @Override
    public void setName(String name) {
    }

    @Override
    public String getName() {
        return profile.tag;
    }

    /**
     * Start and resume call hideErrorState, pause calls showErrorState, and stop does nothing.
     */
    @Override
    public void start() {
        profile.hideErrorState();
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
        profile.showErrorState();
    }

    @Override
    public void resume() {
        profile.hideErrorState();
    }
}
