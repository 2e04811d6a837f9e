/*
 * Sets the comments screen's post to the given entity, then calls showPost. CommentDeleteClick and
 * SendCommentClick later read this post's id.
 */
package me.belrirex.microblog.ui.shortpost;

import org.syrenia.sdk.post.core.entity.ShortPostEntity;

class SetCommentsEntityRunnable implements Runnable {

    private final ShortPostEntity entity;

    final ActivityComments activity;

    SetCommentsEntityRunnable(ActivityComments activity, ShortPostEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void run() {
        activity.post = entity;
        activity.showPost();
    }
}
