package me.belrirex.microblog.ui.posts;

import org.syrenia.sdk.post.core.entity.ShortPostEntity;

/**
 * Used for onCommentBlocked. Flips the commentable flag and clears pinned on the first post
 * whose post id ends with the given id.
 */
class ToggleFavouriteRunnable implements Runnable {
    final PostStatusFragment owner;
    private final String postId;

    ToggleFavouriteRunnable(PostStatusFragment owner, String postId) {
        this.owner = owner;
        this.postId = postId;
    }

    @Override
    public void run() {

        int size = owner.posts.size();

        for (int i = 0; i < size; i++) {
            if (owner.posts.get(i).getPostId().endsWith(postId)) {
                boolean commentable = true;
                if (((ShortPostEntity) owner.posts.get(i)).isCommentable()) {
                    commentable = false;
                }

                ((ShortPostEntity) owner.posts.get(i)).setCommentable(commentable);

                ((ShortPostEntity) owner.posts.get(i)).pinned = false;

                break;
            }

        }

        // The adapter is notified whether or not a post matched.
        owner.adapter.notifyDataSetChanged();
    }
}
