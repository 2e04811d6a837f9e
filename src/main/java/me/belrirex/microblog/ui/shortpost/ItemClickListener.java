package me.belrirex.microblog.ui.shortpost;

import android.view.View;

import me.belrirex.microblog.ui.utility.RecyclerItemClickListener;

/**
 * Receives item clicks for the posts activity, but onItemClick ignores both the view and the
 * position, so a click on an item has no effect.
 */
class ItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
    final ActivityShowUserActivities activity;

    ItemClickListener(ActivityShowUserActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}
