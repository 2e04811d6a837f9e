/*
 * Opens the comments screen for a feed row, finding the post through the position stored in the
 * clicked view's tag.
 */
package me.belrirex.microblog.ui.adapter;

import android.content.Intent;
import android.view.View;

import me.belrirex.microblog.ui.shortpost.ActivityComments;

class CafeCommentClickListener implements View.OnClickListener {

    final CafeAdapter adapter;

    CafeCommentClickListener(CafeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer set at bind time; a missing tag or one of another type throws
        // here.
        int position = (int) v.getTag();

        // Taps on non-commentable posts are ignored. Otherwise the whole short post goes as the
        // "post" extra.
        if (adapter.items.get(position).getShortPost().isCommentable()) {
            Intent intent = new Intent(adapter.context, ActivityComments.class);
            // NEW_TASK lets startActivity work when adapter.context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("post", adapter.items.get(position).getShortPost());

            adapter.context.startActivity(intent);

        }
    }
}
