/*
 * Connects connection-state changes to a user-list screen's error state. It registers under the
 * screen's activity tag.
 */
package me.belrirex.microblog.ui.users;

import org.syrenia.sdk.networkmanagement.ConnectionListener;

/**
 * Start and resume hide the error layout, pause shows it, and stop does nothing.
 */
class UserNetworkListener implements ConnectionListener {
    final ActivityShowUserBase base;

    UserNetworkListener(ActivityShowUserBase base) {
        this.base = base;
    }

    /**
     * The name passed in is dropped; getName always returns the screen's activity tag, the same
     * name UserPostListener uses.
     */
    @Override
    public void setName(String name) {
    }

    @Override
    public String getName() {
        return base.activityTag;
    }

    @Override
    public void start() {
        base.hideErrorState();
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
        base.showErrorState();
    }

    @Override
    public void resume() {
        base.hideErrorState();
    }
}
