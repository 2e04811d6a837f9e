/*
 * Clears the selected flag of the comment with a given id on the comments screen, then refreshes
 * the adapter. Entry 0 is skipped, and every later entry is cast to CommentEntity.
 */
package me.belrirex.microblog.ui.shortpost;

import org.syrenia.sdk.post.core.entity.CommentEntity;

class RemoveCommentFlagRunnable implements Runnable {

    private final String commentId;

    final ActivityComments activity;

    RemoveCommentFlagRunnable(ActivityComments activity, String commentId) {
        this.activity = activity;
        this.commentId = commentId;
    }

    @Override
    public void run() {
        // With fewer than two entries there is no comment to check, so it returns without
        // refreshing.
        if (activity.posts == null || activity.posts.size() < 2) {
            return;
        }
        int amount = activity.posts.size();
        for (int i = 1; i < amount; i++) {
            // Comments are matched by getCommentId against commentId, and only the first match is
            // unselected.
            if (((CommentEntity) activity.posts.get(i)).getCommentId().equals(commentId)) {
                ((CommentEntity) activity.posts.get(i)).selected = false;
                break;
            }
        }
        // This refresh runs even when no comment id matched.
        activity.adapter.notifyDataSetChanged();
    }
}
