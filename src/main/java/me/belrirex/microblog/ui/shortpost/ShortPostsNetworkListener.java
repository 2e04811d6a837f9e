package me.belrirex.microblog.ui.shortpost;

import org.syrenia.sdk.networkmanagement.ConnectionListener;

/**
 * Connection callbacks for the post lists. Start and resume call showError, pause calls hideError,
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
        activity.showError();
    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {
        activity.hideError();
    }

    @Override
    public void resume() {
        activity.showError();
    }
}
