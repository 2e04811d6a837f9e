/*
 * Reports a failed load with the given result code and clears the loading indicators. It stops the
 * swipe refresh, hides the page and main loading bars, and ends the adapter's loading state.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

class ShowUserErrorRunnable implements Runnable {
    final ActivityShowUserBase base;
    private final int resultCode;

    ShowUserErrorRunnable(ActivityShowUserBase activityShowUserBase, int resultCode) {
        base = activityShowUserBase;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        base.showResultCode(resultCode);
        base.swipeRefresh.setRefreshing(false);
        base.pageLoadingBar.setVisibility(View.GONE);
        base.loadingBar.setVisibility(View.GONE);
        base.adapter.stopLoading();
    }
}
