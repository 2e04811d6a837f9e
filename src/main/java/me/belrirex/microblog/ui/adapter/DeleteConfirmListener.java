/*
 * Answers the delete confirmation dialog that PostListAdapter.deletePost opens. On confirm it asks
 * the shared dialog builder to delete the post at the captured position, and on cancel it does
 * nothing.
 */
package me.belrirex.microblog.ui.adapter;

import me.belrirex.microblog.core.SharedDialogBuilder;
import me.belrirex.microblog.ui.utility.ConfirmListener;

/**
 * Deletes via SharedDialogBuilder, keyed by getPostId(). The adapter's list is left unchanged.
 */
class DeleteConfirmListener implements ConfirmListener {
    final PostListAdapter adapter;
    /**
     * Captured when the dialog opens and read only on confirm, so it indexes whatever
     * adapter.posts holds at that moment.
     */
    private final int position;

    DeleteConfirmListener(PostListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onConfirm(int dialogType) {
        SharedDialogBuilder.getInstance(adapter.context).deletePost(
                adapter.posts.get(position).getPostId());
    }

    @Override
    public void onCancel(int dialogType) {
        // No operation
    }
}
