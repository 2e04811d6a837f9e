package me.belrirex.microblog.ui.shortpost;

import org.syrenia.sdk.networkmanagement.ConnectionListener;

/**
 * Connection callbacks for the post lists. Start and resume call hideError, pause calls showError,
 * and stop does nothing.
 */
class ShortPostsNetworkListener implements ConnectionListener {

    final ShortPostsActivityBase activity;
    private String name;

    ShortPostsNetworkListener(ShortPostsActivityBase activity) {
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
