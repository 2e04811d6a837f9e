/*
 * Ends loading on a user-list screen by hiding both the page and main loading bars, then redraws
 * the list from the adapter's current data.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class RefreshDoneRunnable implements Runnable {
    final ActivityShowUserBase base;

    RefreshDoneRunnable(ActivityShowUserBase base) {
        this.base = base;
    }

    @Override
    public void run() {
        base.pageLoadingBar.setVisibility(View.GONE);
        base.loadingBar.setVisibility(View.GONE);
        base.adapter.notifyDataSetChanged();
    }
}
