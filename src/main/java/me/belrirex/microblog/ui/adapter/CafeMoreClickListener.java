/*
 * Forwards taps on a row's more button to the adapter, which builds and shows the post menu.
 */
package me.belrirex.microblog.ui.adapter;

import android.view.View;

class CafeMoreClickListener implements View.OnClickListener {

    final CafeAdapter adapter;

    CafeMoreClickListener(CafeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Opens the post menu anchored to the tapped view.
        adapter.showPostMenu(view);
    }
}
