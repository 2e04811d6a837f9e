/*
 * Runs once the user confirms deleting a comment in a post's detail list, where index 0 holds the
 * post and later indexes hold its comments. It marks the comment as pending, sends the delete with
 * both ids, then lets the adapter's callback react to that index. Cancel does nothing, and
 * requestCode is ignored in both methods.
 */
package me.belrirex.microblog.ui.adapter;

import me.belrirex.microblog.core.SharedDialogBuilder;
import me.belrirex.microblog.ui.utility.ConfirmListener;

import org.syrenia.sdk.post.core.entity.CommentEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;

class CommentDeleteConfirmListener implements ConfirmListener {
    private final int index;
    final PostAdapter adapter;

    /**
     * commentIndex is a position in adapter.posts, fixed when the dialog is set up and read only
     * when the user confirms.
     */
    CommentDeleteConfirmListener(PostAdapter postAdapter, int commentIndex) {
        adapter = postAdapter;
        index = commentIndex;
    }

    @Override
    public void onConfirm(int requestCode) {
        // Index 0 must hold a ShortPostEntity and index must hold a CommentEntity, or the casts
        // throw. selected is set first so the next bind shows the spinner. The callback is
        // optional.
        String commentId = ((CommentEntity) adapter.posts.get(index)).getCommentId();
        // The post id always comes from the list's first element, whatever comment is removed.
        String postId = ((ShortPostEntity) adapter.posts.get(0)).getPostId();
        ((CommentEntity) adapter.posts.get(index)).selected = true;
        SharedDialogBuilder.getInstance(adapter.context).deleteComment(commentId, postId);
        if(adapter.getCallback() != null){
            // The callback gets the list index of the comment, not its id.
            adapter.getCallback().onItemAction(index);
        }
    }

    @Override
    public void onCancel(int requestCode) {}
}
