/*
 * Finds the post with postId in a post list and passes count to its addLikeCount, then refreshes
 * the adapter.
 */
package me.belrirex.microblog.ui.shortpost;

import org.syrenia.sdk.post.core.entity.ShortPostEntity;

class UpdatePostCountRunnable implements Runnable {

    private final int count;
    private final String postId;

    final ShortPostsActivityBase activity;

    UpdatePostCountRunnable(ShortPostsActivityBase activity, String postId, int count) {
        this.activity = activity;
        this.postId = postId;
        this.count = count;
    }

    @Override
    public void run() {
        int size = activity.posts.size();
        for (int i = 0; i < size; i++) {
            if (activity.posts.get(i).getPostId().equals(postId)) {
                // An entry with that id that is not a ShortPostEntity is left unchanged, yet the
                // search still stops there.
                if (activity.posts.get(i) instanceof ShortPostEntity) {
                    ((ShortPostEntity) activity.posts.get(i)).addLikeCount(count);
                }
                break;
            }
        }
        // The adapter is refreshed whether or not any id matched.
        activity.adapter.notifyDataSetChanged();
    }
}
