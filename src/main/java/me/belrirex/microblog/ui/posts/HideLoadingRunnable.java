/*
 * Hides the controller's main and paging progress bars but leaves the swipe-refresh spinner and
 * the error layout as they are.
 */
package me.belrirex.microblog.ui.posts;

import android.view.View;

class HideLoadingRunnable implements Runnable {

    final BasePostsFragment controller;

    HideLoadingRunnable(BasePostsFragment controller) {
        this.controller = controller;
    }

    public void run() {
        controller.progressBar.setVisibility(View.GONE);
        controller.pagingProgressBar.setVisibility(View.GONE);
    }

}
