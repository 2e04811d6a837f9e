package me.belrirex.microblog.ui.users;

import org.syrenia.sdk.networkmanagement.ConnectionListener;

class RegistrationNetworkCallback implements ConnectionListener {

    final RegistrationActivity activity;

    private String phone;

    RegistrationNetworkCallback(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setName(String s) {

        // The listener name is kept in phone and returned unchanged by getName.
        phone = s;
    }

    @Override
    public String getName() {
        return phone;
    }

    @Override
    public void start() {
        // Start and resume both refresh the UI. Pause only notifies, and stop does nothing.
        activity.updateUiSafely();
    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {
        activity.notifyUiSafely();
    }

    @Override
    public void resume() {
        activity.updateUiSafely();
    }
}
