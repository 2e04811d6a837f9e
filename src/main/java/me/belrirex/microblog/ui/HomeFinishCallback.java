/*
 * Confirm-dialog listener that finishes Home on confirmation. Cancelling leaves Home open, and the
 * button index is ignored either way.
 */
package me.belrirex.microblog.ui;

import me.belrirex.microblog.ui.utility.ConfirmListener;

class HomeFinishCallback implements ConfirmListener {

    final Home home;

    HomeFinishCallback(Home home) {
        this.home = home;
    }

    @Override
    public void onConfirm(int which) {
        home.finish();
    }

    @Override
    public void onCancel(int which) {
    }
}
