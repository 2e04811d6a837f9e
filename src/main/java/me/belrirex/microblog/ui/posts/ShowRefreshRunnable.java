package me.belrirex.microblog.ui.posts;

import android.view.View;

import org.syrenia.sdk.post.handler.ResultCodes;

class ShowRefreshRunnable implements Runnable {

    final BasePostsFragment controller;

    ShowRefreshRunnable(BasePostsFragment controller) {
        this.controller = controller;
    }

    /**
     * Shows errorContainer and always renders the NO_CONNECTION state, whatever caused the call.
     */
    public void run() {
        controller.errorContainer.setVisibility(View.VISIBLE);
        controller.showErrorState(ResultCodes.NO_CONNECTION);
    }

}
