package me.belrirex.microblog.ui.posts;

import android.view.View;

class HideRefreshRunnable implements Runnable {

    final BasePostsFragment controller;

    HideRefreshRunnable(BasePostsFragment controller) {
        this.controller = controller;
    }

    /**
     * Hides errorContainer without touching the error image or text.
     */
    public void run() {

        controller.errorContainer.setVisibility(View.GONE);

    }

}
