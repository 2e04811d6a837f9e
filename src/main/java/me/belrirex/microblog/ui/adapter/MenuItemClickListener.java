/*
 * Handles a pick in the post overflow popup. It passes the picked row index and the post position
 * captured when the menu opened to onMenuItemSelected, then dismisses the popup.
 */
package me.belrirex.microblog.ui.adapter;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final PostListAdapter adapter;
    private final int position;
    private final ListPopupWindow window;

    MenuItemClickListener(PostListAdapter adapter, int position, ListPopupWindow window) {
        this.adapter = adapter;
        this.position = position;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        adapter.onMenuItemSelected(index, position);

        window.dismiss();
    }
}
