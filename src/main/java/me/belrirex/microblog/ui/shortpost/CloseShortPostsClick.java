/*
 * Click handler that closes the post list screen by calling finish on its activity.
 */
package me.belrirex.microblog.ui.shortpost;

import android.view.View;

class CloseShortPostsClick implements View.OnClickListener {

    final ShortPostsActivityBase activity;

    CloseShortPostsClick(ShortPostsActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
