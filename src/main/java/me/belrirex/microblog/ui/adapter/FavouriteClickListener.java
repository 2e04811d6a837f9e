package me.belrirex.microblog.ui.adapter;

import android.view.View;

import me.belrirex.microblog.core.SharedDialogBuilder;

import org.syrenia.sdk.post.core.entity.ShortPostEntity;

/**
 * Toggles whether a post allows comments and marks the row pending until the item is refreshed.
 */
class FavouriteClickListener implements View.OnClickListener {
    final ShortPostAdapter adapter;

    FavouriteClickListener(ShortPostAdapter shortPostAdapter) {
        this.adapter = shortPostAdapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is the position set during binding, so it assumes the list has not moved since
        // then.
        int adapterPosition = (Integer) v.getTag();
        // The new value is the opposite of the current commentable flag.
        boolean allow = !((ShortPostEntity)this.adapter.posts.get(adapterPosition)).isCommentable();
        SharedDialogBuilder.getInstance(adapter.context).setCommentsAllowed(((ShortPostEntity)adapter.posts.get(adapterPosition)).getPostId(), allow);
        // Pinned makes the next bind lock the checkbox and show the spinner.
        this.adapter.posts.get(adapterPosition).pinned = true;
        // Requires the adapter's actionListener to be set, or this throws.
        this.adapter.actionListener.onItemAction(adapterPosition);
    }
}
