/*
 * Toggles the like on a feed post. Whether to like or unlike comes from the locally stored read
 * state, not from the view, and both requests go through the shared SharedDialogBuilder.
 */
package me.belrirex.microblog.ui.adapter;

import android.view.View;

import me.belrirex.microblog.core.SharedDialogBuilder;

import org.syrenia.sdk.post.core.store.PostReadStore;

class CafeLikeClickListener implements View.OnClickListener {
    final CafeAdapter adapter;

    CafeLikeClickListener(CafeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is parsed from its string form, so any tag whose toString is a decimal integer
        // works.
        int position = Integer.parseInt(v.getTag().toString());
        // position must be a valid index into adapter.items, or get throws.
        String postId = adapter.items.get(position).getShortPost().getPostId();

        // Toggles the like using the stored state: liked posts are unliked, all others are liked.
        if (!PostReadStore.getInstance(adapter.context).isLiked(postId)) {
            // This listener never writes the store itself, so the next tap again reads whatever
            // state the store holds at that moment.
            SharedDialogBuilder.getInstance(adapter.context).likeShortPost(postId);
        } else {
            SharedDialogBuilder.getInstance(adapter.context).unlikeShortPost(postId);
        }
    }
}
