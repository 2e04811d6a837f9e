/*
 * Adds delta to the like count of every post in the controller's posts list whose id equals
 * postId, then redraws once. It does not stop at the first match, so with two copies of p1 and a
 * delta of 1, both copies gain one like.
 */
package me.belrirex.microblog.ui.posts;

import org.syrenia.sdk.post.core.entity.ShortPostEntity;

class UpdateAllPostValues implements Runnable {

    final BasePostsFragment controller;

    private final String postId;

    private final int delta;

    UpdateAllPostValues(BasePostsFragment controller, String postId, int delta) {
        this.controller = controller;
        this.postId = postId;
        this.delta = delta;
    }

    public void run()
    {
        // The size is read at run time, so the loop covers the list as it stands when the runnable
        // executes.
        int size = controller.posts.size();
        for (int i = 0; i < size; i++)
        {
            if (controller.posts.get(i).getPostId().equals(postId)) {
                ((ShortPostEntity) controller.posts.get(i)).addLikeCount(delta);
            }
        }

        if (controller.adapter != null)
        {
            controller.adapter.notifyDataSetChanged();
        }
    }

}
