/*
 * Forwards taps to the home screen's search action; the listener holds only the Home it was built
 * with.
 */
package me.belrirex.microblog.ui;

import android.view.View;

class OpenSearchClickListener implements View.OnClickListener {

    final Home home;

    OpenSearchClickListener(Home home) {
        this.home = home;
    }

    /**
     * Forwards the click to the home screen, which owns the action.
     */
    @Override
    public void onClick(View view) {
        home.openSearch();
    }
}
