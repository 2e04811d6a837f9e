/*
 * Turns a click on a delete button tagged with a row position into the adapter's delete
 * confirmation dialog.
 */
package me.belrirex.microblog.ui.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener{
    final PostAdapter adapter;

    DeleteClickListener(PostAdapter postAdapter) {
        adapter = postAdapter;
    }

    @Override
    public void onClick(View v) {
        int i = (Integer) v.getTag();
        adapter.confirmDeleteComment(i);
    }
}
