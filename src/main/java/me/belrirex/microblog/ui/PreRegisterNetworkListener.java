/*
 * Connection listener that reflects network state on PreRegisterActivity's error layout, through
 * the activity's show and hide methods. Its name is stored as given and returned unchanged, so the
 * owner can register it and later remove it under that name.
 */
package me.belrirex.microblog.ui;

import org.syrenia.sdk.networkmanagement.ConnectionListener;

/**
 * pause shows the error layout, while start and resume hide it. stop does nothing.
 */
class PreRegisterNetworkListener implements ConnectionListener {

    final PreRegisterActivity activity;

    PreRegisterNetworkListener(PreRegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * Null until setName is called.
     */
    private String name;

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
        activity.hideErrorLayout();
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
        activity.showErrorLayout();
    }

    @Override
    public void resume() {
        activity.hideErrorLayout();
    }
}
