/*
 * Passes the tagged row position from a follow checkbox click to the adapter's toggleChecked.
 */
package me.belrirex.microblog.ui.adapter;

import android.view.View;

class FriendCheckListener implements View.OnClickListener{
    final FriendAdapter adapter;

    FriendCheckListener(FriendAdapter friendAdapter) {
        adapter = friendAdapter;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        adapter.toggleChecked(position);
    }
}
