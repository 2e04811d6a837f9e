package me.belrirex.microblog.ui.users;

import org.syrenia.sdk.networkmanagement.ConnectionListener;

class UpdateProfileNetworkListener implements ConnectionListener {
    final ActivityUpdateProfile profile;

    UpdateProfileNetworkListener(ActivityUpdateProfile profile) {
        this.profile = profile;
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public String getName() {
        return profile.tag;
    }

    /**
     * Start and resume call notifyUiSafely, pause calls updateUiSafely, and stop does nothing.
     */
    @Override
    public void start() {
        profile.notifyUiSafely();
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
        profile.updateUiSafely();
    }

    @Override
    public void resume() {
        profile.notifyUiSafely();
    }
}
