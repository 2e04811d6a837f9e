/*
 * Acts on the choice made in a feed post's popup menu: favourite, copy the text, share the text,
 * report, or list the users who liked it. The row position is fixed when the popup is built, and
 * each case reads the adapter's items at tap time through that position. After any tap the popup
 * it was given is closed.
 */
package me.belrirex.microblog.ui.adapter;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.DialogHelper;
import me.belrirex.microblog.ui.utility.ToastHelper;

/**
 * Handles taps in the post popup. Cases follow the order entries are added in showPostMenu, so
 * reordering there needs the same change here.
 */
class CafeMenuItemClickListener implements AdapterView.OnItemClickListener {

    final CafeAdapter adapter;

    /**
     * position is the adapter row; entryIndex in onItemClick is the menu entry index.
     */
    private final int position;
    private final ListPopupWindow popup;

    CafeMenuItemClickListener(CafeAdapter adapter, int position, ListPopupWindow popup) {
        this.adapter = adapter;

        // Captured when the popup is built, so it still names this index if the items list changes
        // before the tap.
        this.position = position;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int entryIndex, long id) {
        switch (entryIndex) {
            case 0:
                adapter.addToFavorites(position);
                break;
            case 1:
                // Copy and share pass the same pair: the app_name_version string as the first text
                // and the post's text as the second.
                DialogHelper.copyToClipboard(adapter.context,
                        adapter.context.getString(R.string.app_name_version),
                        adapter.items.get(position).getShortPost().getText());
                // Confirms the copy as soon as copyToClipboard returns.
                ToastHelper.showToast(adapter.context, adapter.context.getString(R.string.clipboard_copied_text), Toast.LENGTH_SHORT);
                break;
            case 2:
                DialogHelper.shareText(adapter.context,
                        adapter.context.getString(R.string.app_name_version),
                        adapter.items.get(position).getShortPost().getText());
                break;
            case 3:
                // Report and the likers list are left to adapter methods that take the row
                // position.
                adapter.reportPost(position);
                break;
            case 4:
                adapter.openLikedUsers(position);
                break;
        }

        // The popup is dismissed after every tap, including indexes no case handles.
        popup.dismiss();
    }
}
