/*
 * Reads the row position stored as the clicked view's Integer tag and hands it to the adapter's
 * onCommentClick.
 */
package me.belrirex.microblog.ui.adapter;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    final PostListAdapter adapter;

    CommentClickListener(PostListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();

        adapter.onCommentClick(position);
    }
}
