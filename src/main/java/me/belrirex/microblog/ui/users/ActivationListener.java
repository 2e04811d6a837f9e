package me.belrirex.microblog.ui.users;

import org.syrenia.sdk.networkmanagement.ConnectionListener;

/**
 * Start and resume both show the connection error, pause shows the failure message, and stop does
 * nothing.
 */
class ActivationListener implements ConnectionListener {

    /**
     * Stores the assigned name so getName can return it.
     */
    private String code;

    final ActivationActivity activity;

    ActivationListener(ActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setName(String name) {
        code = name;
    }

    @Override
    public String getName() {
        return code;
    }

    @Override
    public void start() {
        activity.showConnectionError();
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
        activity.showFailureMessage();
    }

    @Override
    public void resume() {
        activity.showConnectionError();
    }
}
