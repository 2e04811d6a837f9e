package me.belrirex.microblog.ui;

import org.syrenia.sdk.networkmanagement.ConnectionListener;

/**
 * pause calls reloadContent, while start and resume call refreshContent. stop does nothing.
 */
class ContactUsNetworkListener implements ConnectionListener {

    final ContactUsActivity activity;

    ContactUsNetworkListener(ContactUsActivity activity) {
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
        activity.refreshContent();
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
        activity.reloadContent();
    }

    @Override
    public void resume() {
        activity.refreshContent();
    }
}
