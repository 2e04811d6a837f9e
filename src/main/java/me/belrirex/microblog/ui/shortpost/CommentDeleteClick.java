/*
 * Click handler on the comments screen that passes the current post's id to requestPost.
 * activity.post must be set before any click.
 */
package me.belrirex.microblog.ui.shortpost;

import android.view.View;

class CommentDeleteClick implements View.OnClickListener {

    final ActivityComments activity;

    CommentDeleteClick(ActivityComments activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestPost(activity.post.getPostId());
    }
}
