/*
 * Redraws a BasePostsFragment list; the null check skips the redraw while no adapter has been
 * created.
 */
package me.belrirex.microblog.ui.posts;

class NotifyAdapterChanged implements Runnable {

    final BasePostsFragment controller;

    NotifyAdapterChanged(BasePostsFragment controller) {
        this.controller = controller;
    }

    public void run() {

        if (controller.adapter != null)
        {
            controller.adapter.notifyDataSetChanged();
        }
    }

}
