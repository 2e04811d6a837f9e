/*
 * Handles a click by scrolling the BasePostsFragment list to the top; no request is sent.
 */
package me.belrirex.microblog.ui.posts;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final BasePostsFragment controller;

    RetryClickListener(BasePostsFragment controller) {
        this.controller = controller;
    }

    public void onClick(View v) {
        controller.scrollToTop();
    }

}
