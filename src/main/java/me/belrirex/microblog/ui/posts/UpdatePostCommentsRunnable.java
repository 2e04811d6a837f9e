package me.belrirex.microblog.ui.posts;

import org.syrenia.sdk.post.core.entity.CafeEntity;
import org.syrenia.sdk.post.core.store.CafeStore;

/**
 * Scans the first count store entries and considers only those whose getType() equals
 * "shortpost".
 */
class UpdatePostCommentsRunnable implements Runnable {

    final PostsFragment owner;

    private final int count;

    private final String postId;

    private final int delta;

    UpdatePostCommentsRunnable(PostsFragment owner, int count, String postId, int delta) {
        this.owner = owner;
        this.count = count;
        this.postId = postId;
        this.delta = delta;
    }

    public void run() {
        // count was fixed when the runnable was posted, but the store is re-read on every step.
        for (int i = 0; i < count; i++)
        {
            if (((CafeEntity) CafeStore.getInstance(owner.context).getCafeEntities().get(i)).getType().equals(
                    "shortpost")) {
                // Passes delta to addCommentCount of the first short post whose id matches postId,
                // then redraws.
                if (((CafeEntity) CafeStore.getInstance(owner.context)
                        .getCafeEntities()
                        .get(i))
                        .getShortPost()
                        .getPostId()
                        .equals(postId)) {
                    ((CafeEntity) CafeStore.getInstance(owner.context).getCafeEntities().get(i)).getShortPost().addCommentCount(
                            delta);
                    owner.adapter.notifyDataSetChanged();
                    // Stops after the first match, so later entries with the same id stay
                    // unchanged.
                    break;
                }
            }
        }
    }

}
