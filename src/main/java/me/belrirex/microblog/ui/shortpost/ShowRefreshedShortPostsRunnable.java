/*
 * Completes a swipe refresh on a post list. It stops the spinner, hands the fetched posts to
 * prependPosts and reports SUCCESS.
 */
package me.belrirex.microblog.ui.shortpost;

import java.util.ArrayList;

import org.syrenia.sdk.post.handler.ResultCodes;

class ShowRefreshedShortPostsRunnable implements Runnable {

    private final Object posts;

    final ShortPostsActivityBase activity;

    ShowRefreshedShortPostsRunnable(ShortPostsActivityBase activity, Object posts) {
        this.activity = activity;
        this.posts = posts;
    }

    @Override
    public void run() {
        activity.swipeRefresh.setRefreshing(false);
        // The payload is cast to a raw ArrayList without a check, so any other type throws
        // ClassCastException here.
        activity.prependPosts((ArrayList) posts);
        activity.onRequestState(ResultCodes.SUCCESS);
    }
}
