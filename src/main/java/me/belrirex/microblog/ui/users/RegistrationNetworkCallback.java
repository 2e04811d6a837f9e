package me.belrirex.microblog.ui.users;

import org.syrenia.sdk.networkmanagement.ConnectionListener;

class RegistrationNetworkCallback implements ConnectionListener {

    final RegistrationActivity activity;

    private String name;

    RegistrationNetworkCallback(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setName(String s) {

        // The listener name is kept here and returned unchanged by getName.
        name = s;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void start() {
        // Start and resume both hide the error layout. Pause shows it, and stop does nothing.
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
