package me.belrirex.microblog.ui.posts;

import android.view.View;

import java.util.ArrayList;

import org.syrenia.sdk.post.handler.ResultCodes;

class LoadListRunnable implements Runnable {

    final BasePostsFragment controller;

    private final Object result;

    LoadListRunnable(BasePostsFragment controller, Object result) {
        this.controller = controller;
        this.result = result;
    }

    /**
     * Indicators are cleared and resetLoadMore called before appendPosts, so they are reset even if
     * the append throws. result must be an ArrayList, or SUCCESS is never shown.
     */
    public void run() {
        try
        {
            controller.pagingProgressBar.setVisibility(View.GONE);
            controller.progressBar.setVisibility(View.GONE);
            controller.adapter.resetLoadMore();
            controller.appendPosts(
                    (ArrayList)result);
            controller.lastResultCode = ResultCodes.SUCCESS;
            controller.showErrorState(ResultCodes.SUCCESS);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
