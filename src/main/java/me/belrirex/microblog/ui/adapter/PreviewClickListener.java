/*
 * Opens the full-screen viewer for the tapped image row, using the position stored in the view's
 * tag and the row's image name.
 */
package me.belrirex.microblog.ui.adapter;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {

    final CafeAdapter adapter;

    PreviewClickListener(CafeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();

        String fileName = adapter.items.get(position).getImageName();

        adapter.openImage(fileName);
    }
}
