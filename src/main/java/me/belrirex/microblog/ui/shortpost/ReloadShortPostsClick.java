/*
 * Click handler that calls refreshPosts on the post list activity. The clicked view is not used.
 */
package me.belrirex.microblog.ui.shortpost;

import android.view.View;

class ReloadShortPostsClick implements View.OnClickListener {

    final ShortPostsActivityBase activity;

    ReloadShortPostsClick(ShortPostsActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshPosts();
    }
}
