/*
 * Sends a post report after the user confirms the warning dialog that CafeAdapter.reportPost
 * opens. It passes the post id to SharedDialogBuilder and then shows a confirmation toast.
 */
package me.belrirex.microblog.ui.adapter;

import android.widget.Toast;

import me.belrirex.microblog.R;
import me.belrirex.microblog.core.SharedDialogBuilder;
import me.belrirex.microblog.ui.utility.ConfirmListener;
import me.belrirex.microblog.ui.utility.ToastHelper;

/**
 * position was captured when the menu opened. onConfirm ignores requestCode and reports that row's post,
 * while cancelling does nothing.
 */
class DialogReportCallback implements ConfirmListener {

    final CafeAdapter adapter;
    private final int position;

    DialogReportCallback(CafeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onConfirm(int requestCode) {
        // The post is looked up at confirm time, so whatever row sits at the captured position
        // then is the one reported. A row without a short post throws.
        SharedDialogBuilder.getInstance(adapter.context).reportPost(adapter.items.get(position).getShortPost().getPostId());
        ToastHelper.showToast(adapter.context, adapter.context.getString(R.string.txt_report_abuse_post), Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancel(int requestCode) {

    }
}
