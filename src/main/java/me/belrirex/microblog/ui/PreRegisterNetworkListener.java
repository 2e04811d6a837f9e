package me.belrirex.microblog.ui;

import org.syrenia.sdk.networkmanagement.ConnectionListener;

/**
 * pause reports success to the activity, while start and resume report failure. stop does nothing.
 */
class PreRegisterNetworkListener implements ConnectionListener {

    final PreRegisterActivity activity;

    PreRegisterNetworkListener(PreRegisterActivity activity) {
        this.activity = activity;
    }

    private String token;

    @Override
    public void setName(String token) {
        this.token = token;
    }

    @Override
    public String getName() {
        return token;
    }

    @Override
    public void start() {
        activity.onNetworkFailure();
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
        activity.onNetworkSuccess();
    }

    @Override
    public void resume() {
        activity.onNetworkFailure();
    }
}
