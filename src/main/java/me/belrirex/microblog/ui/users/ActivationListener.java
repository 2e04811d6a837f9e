package me.belrirex.microblog.ui.users;

import org.syrenia.sdk.networkmanagement.ConnectionListener;

/**
 * Start and resume both hide the error layout, pause shows the connection error, and stop does
 * nothing.
 */
class ActivationListener implements ConnectionListener {

    /**
     * Stores the assigned name so getName can return it.
     */
    private String name;

    final ActivationActivity activity;

    ActivationListener(ActivationActivity activity) {
        this.activity = activity;
    }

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
        activity.hideErrorState();
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
        activity.showErrorState();
    }

    @Override
    public void resume() {
        activity.hideErrorState();
    }
}
