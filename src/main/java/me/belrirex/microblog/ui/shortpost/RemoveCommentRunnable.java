package me.belrirex.microblog.ui.shortpost;

import org.syrenia.sdk.post.core.entity.CommentEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;

class RemoveCommentRunnable implements Runnable {

    private final String commentId;

    final ActivityComments activity;

    RemoveCommentRunnable(ActivityComments activity, String commentId) {
        this.activity = activity;
        this.commentId = commentId;
    }

    @Override
    public void run() {
        // Fewer than two entries means there are no comments after the post at index 0.
        if (activity.posts == null || activity.posts.size() < 2) {
            return;
        }
        int amount = activity.posts.size();
        // Starts at 1 to skip the post. The break stops the stale amount from overrunning after a
        // removal. The post's count drops only when a comment was removed.
        for (int i = 1; i < amount; i++) {
            if (((CommentEntity) activity.posts.get(i)).getCommentId().equals(commentId)) {
                activity.posts.remove(i);
                // entry 0 is the post itself, the comments follow it
                ((ShortPostEntity) activity.posts.get(0)).addCommentCount(-1);
                break;
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}
