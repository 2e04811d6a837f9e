package me.belrirex.microblog.ui.posts;

import android.view.View;

class LoadSuccessRunnable implements Runnable {

    final BasePostsFragment controller;

    private final int state;

    LoadSuccessRunnable(BasePostsFragment controller, int state) {
        this.controller = controller;
        this.state = state;
    }

    /**
     * Stores state as lastResultCode before showing it, then clears every loading indicator and calls
     * resetLoadMore on the adapter.
     */
    public void run() {
        try
        {
            controller.lastResultCode = state;
            controller.showErrorState(state);
            controller.swipeRefresh.setRefreshing(false);
            controller.pagingProgressBar.setVisibility(View.GONE);
            controller.progressBar.setVisibility(View.GONE);
            controller.adapter.resetLoadMore();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
