/*
 * Opens the overflow popup by handing the clicked view, which carries the position tag, to
 * showMenu.
 */
package me.belrirex.microblog.ui.adapter;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final PostListAdapter adapter;

    MoreClickListener(PostListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.showMenu(view);
    }
}
