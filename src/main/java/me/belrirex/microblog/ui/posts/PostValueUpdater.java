package me.belrirex.microblog.ui.posts;

import org.syrenia.sdk.post.core.entity.ShortPostEntity;

/**
 * Adds delta to the comment count of the first post matching postId within the first size entries,
 * then redraws the list.
 */
class PostValueUpdater implements Runnable {

    final BasePostsFragment controller;

    private final int size;

    private final String postId;

    private final int delta;

    PostValueUpdater(BasePostsFragment controller, int size, String postId, int delta) {
        this.controller = controller;
        this.size = size;
        this.postId = postId;
        this.delta = delta;
    }

    public void run() {
        for (int i = 0; i < size; i++)
        {
            // Stops at the first match, so later posts with the same id stay unchanged.
            if (controller.posts.get(i).getPostId().equals(postId)) {
                ((ShortPostEntity) controller.posts.get(i)).addCommentCount(delta);
                if (controller.adapter != null)
                {
                    controller.adapter.notifyDataSetChanged();
                }

                break;
            }
        }
    }

}
