/*
 * Links network-manager state changes to the PostsFragment error layout: start and resume hide it,
 * pause shows it, and stop does nothing.
 */
package me.belrirex.microblog.ui.posts;

import org.syrenia.sdk.networkmanagement.ConnectionListener;

class PostsNetworkStateListener implements ConnectionListener {

    /**
     * Null until setName is called; PostsFragment.onCreate sets it to TAG.
     */
    private String tag;
    final PostsFragment owner;

    PostsNetworkStateListener(
            PostsFragment owner) {
        this.owner = owner;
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
        owner.hideErrorLayout();
    }

    @Override
    public void stop()
    {
        //nothing to do here
    }

    @Override
    public void pause()
    {
        owner.showErrorLayout();
    }

    @Override
    public void resume()
    {
        owner.hideErrorLayout();
    }

}
