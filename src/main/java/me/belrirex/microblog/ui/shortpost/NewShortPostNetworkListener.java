package me.belrirex.microblog.ui.shortpost;

import org.syrenia.sdk.networkmanagement.ConnectionListener;

/**
 * Connection listener for the compose screen. Start and resume hide the error layout, pause
 * shows it, and stop does nothing.
 */
class NewShortPostNetworkListener implements ConnectionListener {

    final NewShortPostActivity activity;
    private String name;

    NewShortPostNetworkListener(NewShortPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setName(String aName) {
        name = aName;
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
