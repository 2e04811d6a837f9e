/*
 * Keeps a floating action button laid out after it hides, by setting it INVISIBLE once the hide
 * has finished.
 */
package me.belrirex.microblog.ui;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

class FabHiddenListener extends FloatingActionButton.OnVisibilityChangedListener {

    /**
     * Leaves the hidden button INVISIBLE instead of GONE, so it keeps receiving nested scrolls.
     */
    @Override
    public void onHidden(FloatingActionButton fab) {
        fab.setVisibility(View.INVISIBLE);
    }
}
