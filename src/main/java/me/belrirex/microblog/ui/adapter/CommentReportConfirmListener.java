/*
 * Sends a report for one comment after the user confirms, then shows a short toast. The comment is
 * found through the index captured at construction, read from the adapter's posts list when the
 * user confirms. Unlike deletion, no item is marked and no adapter callback runs. Cancel and
 * requestCode are ignored.
 */
package me.belrirex.microblog.ui.adapter;

import android.widget.Toast;

import me.belrirex.microblog.R;
import me.belrirex.microblog.core.SharedDialogBuilder;
import me.belrirex.microblog.ui.utility.ConfirmListener;
import me.belrirex.microblog.ui.utility.ToastHelper;

import org.syrenia.sdk.post.core.entity.CommentEntity;

class CommentReportConfirmListener implements ConfirmListener {
    private final int index;
    final PostAdapter adapter;

    CommentReportConfirmListener(PostAdapter postAdapter, int commentIndex) {
        adapter = postAdapter;
        index = commentIndex;
    }

    @Override
    public void onConfirm(int requestCode) {
        // The cast throws if index isn't a CommentEntity. The toast is shown right after
        // reportComment returns, whatever it did.
        String commentId = ((CommentEntity) adapter.posts.get(index)).getCommentId();
        // Only the comment id is sent; the post it belongs to is not looked up.
        SharedDialogBuilder.getInstance(adapter.context).reportComment(commentId);
        ToastHelper.showToast(adapter.context, adapter.context.getString(R.string.txt_report_abuse_post), Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancel(int requestCode) {}
}
