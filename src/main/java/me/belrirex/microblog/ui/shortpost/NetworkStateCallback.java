/*
 * Maps connection events to the posts activity's error display: start and resume hide the error,
 * pause shows it, and stop does nothing.
 */
package me.belrirex.microblog.ui.shortpost;

import org.syrenia.sdk.networkmanagement.ConnectionListener;

class NetworkStateCallback implements ConnectionListener {
    private String name;
    final ActivityShowUserActivities activity;

    NetworkStateCallback(ActivityShowUserActivities activity) {
        this.activity = activity;
    }

    /**
     * Keeps whatever name the caller sets, and getName returns it unchanged.
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void start() {
        activity.hideError();
    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {
        activity.showError();
    }

    @Override
    public void resume() {
        activity.hideError();
    }
}
