/*
 * Opens the held Home's drawer from the right edge on every click.
 */
package me.belrirex.microblog.ui;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;

class DrawerOpenListener implements View.OnClickListener {

    final Home home;

    DrawerOpenListener(Home home) {
        this.home = home;
    }

    /**
     * Gravity.RIGHT stays on the right even in right-to-left layouts, which this lint suppression
     * accepts.
     */
    @SuppressLint("RtlHardcoded")
    @Override
    public void onClick(View view) {
        home.drawerLayout.openDrawer(Gravity.RIGHT);
    }
}
