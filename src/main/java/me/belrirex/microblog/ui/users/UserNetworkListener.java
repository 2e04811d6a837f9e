package me.belrirex.microblog.ui.users;

import org.syrenia.sdk.networkmanagement.ConnectionListener;

/**
 * Start and resume hide the swipe indicator, pause shows it, and stop does nothing.
 */
class UserNetworkListener implements ConnectionListener {
    final ActivityShowUserBase base;

    UserNetworkListener(ActivityShowUserBase base) {
        this.base = base;
    }

    @Override
    public void setName(String name) {
    }

    /**
     * The activity tag identifies this listener.
     */
    @Override
    public String getName() {
        return base.activityTag;
    }

    @Override
    public void start() {
        base.hideSwipeRefreshing();
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
        base.showSwipeRefreshing();
    }

    @Override
    public void resume() {
        base.hideSwipeRefreshing();
    }
}
