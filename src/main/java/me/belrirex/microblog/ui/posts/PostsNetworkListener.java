package me.belrirex.microblog.ui.posts;

import org.syrenia.sdk.networkmanagement.ConnectionListener;

/**
 * Maps connection states to the error layout: start and resume hide it, pause shows it, stop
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
        controller.hideErrorLayout();
    }

    @Override
    public void stop()
    {
        //nothing to do here
    }

    @Override
    public void pause()
    {
        controller.showErrorLayout();
    }

    @Override
    public void resume()
    {
        controller.hideErrorLayout();
    }

}
