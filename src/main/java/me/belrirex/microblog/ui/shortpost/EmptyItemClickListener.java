/*
 * Item click listener for the post lists whose onItemClick does nothing, so tapping an item has no
 * effect through it.
 */
package me.belrirex.microblog.ui.shortpost;

import android.view.View;

import me.belrirex.microblog.ui.utility.RecyclerItemClickListener.OnItemClickListener;

class EmptyItemClickListener implements OnItemClickListener {

    final ShortPostsActivityBase activity;

    EmptyItemClickListener(ShortPostsActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
