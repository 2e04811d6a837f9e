/*
 * Finds the first post whose id matches postId and lowers its comment count by one, then refreshes
 * the adapter.
 */
package me.belrirex.microblog.ui.shortpost;

import org.syrenia.sdk.post.core.entity.ShortPostEntity;

class DecrementLikeRunnable implements Runnable {

    private final String postId;

    final ShortPostsActivityBase activity;

    DecrementLikeRunnable(ShortPostsActivityBase activity, String postId) {
        this.activity = activity;
        this.postId = postId;
    }

    @Override
    public void run() {
        if (activity.posts == null) {
            return;
        }
        int amount = activity.posts.size();
        for (int i = 0; i < amount; i++) {
            // Ids are treated as unique, so the loop stops at the first match. With no match the
            // adapter is not notified.
            if (postId.equals(activity.posts.get(i).getPostId())) {
                ((ShortPostEntity) activity.posts.get(i)).addCommentCount(-1);
                activity.adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
