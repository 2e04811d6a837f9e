/*
 * Applies a refresh result on the UI thread: it records SUCCESS, clears the error state, stops the
 * swipe spinner and then prepends the received posts.
 */
package me.belrirex.microblog.ui.posts;

import java.util.ArrayList;

import org.syrenia.sdk.post.handler.ResultCodes;

class ReplaceListRunnable implements Runnable {

    final BasePostsFragment controller;

    private final Object result;

    ReplaceListRunnable(BasePostsFragment controller, Object result) {
        this.controller = controller;
        this.result = result;
    }

    public void run() {
        // An exception from any step, including a ClassCastException when result is not an
        // ArrayList, is printed and dropped, and the success state is kept if it was already set.
        try
        {
            controller.lastResultCode = ResultCodes.SUCCESS;
            controller.showErrorState(ResultCodes.SUCCESS);
            controller.swipeRefresh.setRefreshing(false);
            controller.prependPosts(
                    (ArrayList)result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
