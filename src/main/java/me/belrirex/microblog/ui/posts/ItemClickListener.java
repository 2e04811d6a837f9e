/*
 * Receives item clicks from the recycler click helper for a BasePostsFragment; onItemClick's body
 * is empty, so clicks have no effect.
 */
package me.belrirex.microblog.ui.posts;

import android.view.View;

class ItemClickListener
        implements me.belrirex.microblog.ui.utility.RecyclerItemClickListener.OnItemClickListener {

    final BasePostsFragment controller;

    ItemClickListener(BasePostsFragment controller) {
        this.controller = controller;
    }

    public void onItemClick(View view, int postion) {
    }

}
