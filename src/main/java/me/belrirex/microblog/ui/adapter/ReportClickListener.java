/*
 * Passes the tagged row position from a comment's report button to the adapter's report
 * confirmation dialog.
 */
package me.belrirex.microblog.ui.adapter;

import android.view.View;

class ReportClickListener implements View.OnClickListener {
    final PostAdapter adapter;

    ReportClickListener(PostAdapter postAdapter) {
        adapter = postAdapter;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer)(v.getTag());
        adapter.confirmReportAbuse(index);
    }
}
