/*
 * Answers the report-abuse confirmation dialog opened by PostListAdapter.reportPost. On confirm it
 * asks the shared dialog builder to report the post at the captured position and shows a short
 * toast; on cancel it does nothing.
 */
package me.belrirex.microblog.ui.adapter;

import android.widget.Toast;

import me.belrirex.microblog.R;
import me.belrirex.microblog.core.SharedDialogBuilder;
import me.belrirex.microblog.ui.utility.ConfirmListener;
import me.belrirex.microblog.ui.utility.ToastHelper;

class ReportConfirmListener implements ConfirmListener {
    final PostListAdapter adapter;
    /**
     * Set when the dialog opens and used to index adapter.posts only at confirm time.
     */
    private final int position;

    ReportConfirmListener(PostListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onConfirm(int dialogType) {
        SharedDialogBuilder.getInstance(adapter.context).reportPost(
                adapter.posts.get(position).getPostId());

        ToastHelper.showToast(adapter.context,
                adapter.context.getString(R.string.txt_report_abuse_post),
                Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancel(int dialogType) {
        // No operation
    }
}
