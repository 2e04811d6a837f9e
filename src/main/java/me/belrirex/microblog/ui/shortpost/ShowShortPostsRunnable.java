/*
 * UI-thread task for a post list. It hides both the page and the main loading bar, resets the
 * adapter's load-more state, passes the posts to appendPosts and reports SUCCESS.
 */
package me.belrirex.microblog.ui.shortpost;

import android.view.View;

import java.util.ArrayList;

import org.syrenia.sdk.post.handler.ResultCodes;

/**
 * Show newly loaded posts to user
 */
class ShowShortPostsRunnable implements Runnable {

    private final Object posts;

    final ShortPostsActivityBase activity;

    ShowShortPostsRunnable(ShortPostsActivityBase activity, Object posts) {
        this.activity = activity;
        this.posts = posts;
    }

    @Override
    public void run() {
        activity.pageLoadingBar.setVisibility(View.GONE);
        activity.loadingBar.setVisibility(View.GONE);
        activity.adapter.resetLoadMore();
        // The payload is cast to a raw ArrayList without a check, so any other type throws
        // ClassCastException here.
        activity.appendPosts((ArrayList) posts);
        activity.onRequestState(ResultCodes.SUCCESS);
    }
}
