package me.belrirex.microblog.ui.adapter;

import android.widget.Toast;

import me.belrirex.microblog.R;
import me.belrirex.microblog.core.SharedDialogBuilder;
import me.belrirex.microblog.ui.utility.ConfirmListener;
import me.belrirex.microblog.ui.utility.ToastHelper;

import org.syrenia.sdk.post.core.entity.CommentEntity;

class ReportConfirmListener2 implements ConfirmListener {
    private final int index;
    final PostAdapter adapter;

    ReportConfirmListener2(PostAdapter adapter1, int i) {
        adapter = adapter1;
        index = i;
    }

    @Override
    public void onConfirm(int v) {
        // The cast throws if index isn't a CommentEntity. The toast is shown right after
        // reportComment returns, whatever it did.
        String commentText = ((CommentEntity) adapter.posts.get(index)).getCommentId();
        SharedDialogBuilder.getInstance(adapter.context).reportComment(commentText);
        final int length = Toast.LENGTH_SHORT;
        ToastHelper.showToast(adapter.context, adapter.context.getString(R.string.txt_report_abuse_post), length);
    }

    @Override
    public void onCancel(int v) {}
}
