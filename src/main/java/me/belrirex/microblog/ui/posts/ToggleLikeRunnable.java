package me.belrirex.microblog.ui.posts;

import org.syrenia.sdk.post.core.entity.ShortPostEntity;

/**
 * Flips the commentable flag and clears pinned on the first post whose post id ends with
 * postId. The adapter is notified even if nothing matched.
 */
class ToggleLikeRunnable implements Runnable {
    final PostStatusFragment owner;
    private final String postId;

    ToggleLikeRunnable(PostStatusFragment owner, String postId) {
        this.owner = owner;
        this.postId = postId;
    }

    @Override
    public void run() {

        int size = owner.posts.size();

        for (int i = 0; i < size; i++) {
            // endsWith, not equals: a longer post id ending in postId also matches.
            if (owner.posts.get(i).getPostId().endsWith(postId)) {

                ((ShortPostEntity) owner.posts.get(i)).pinned = false;

                boolean commentable = true;
                if (((ShortPostEntity) owner.posts.get(i)).isCommentable()) {
                    commentable = false;
                }

                ((ShortPostEntity) owner.posts.get(i)).setCommentable(commentable);

                break;
            }
        }

        owner.adapter.notifyDataSetChanged();
    }
}
