package me.belrirex.microblog.ui.posts;

import org.syrenia.sdk.networkmanagement.ConnectionListener;

/**
 * Maps connection states to the loading indicator: start and resume show it, pause hides it, stop
 * does nothing.
 */
class PostsNetworkListener implements ConnectionListener {

    private String tag;
    final BasePostsFragment controller;

    PostsNetworkListener(BasePostsFragment controller) {
        this.controller = controller;
    }

    @Override
    public void setName(String name)
    {
        this.tag = name;
    }

    @Override
    public String getName()
    {
        return this.tag;
    }

    @Override
    public void start()
    {
        controller.showLoading();
    }

    @Override
    public void stop()
    {
        //nothing to do here
    }

    @Override
    public void pause()
    {
        controller.hideLoading();
    }

    @Override
    public void resume()
    {
        controller.showLoading();
    }

}
