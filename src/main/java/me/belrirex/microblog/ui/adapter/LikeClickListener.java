package me.belrirex.microblog.ui.adapter;

import android.view.View;

import me.belrirex.microblog.core.SharedDialogBuilder;

/**
 * Toggles the like. getPostId() is the key for both the read check and the like calls, the
 * same key bindCommonFields uses for the icon. The icon itself changes only on rebind.
 */
class LikeClickListener implements View.OnClickListener {
    final PostListAdapter adapter;

    LikeClickListener(PostListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Parsing via toString() also accepts a non-Integer tag, as long as its text is numeric.
        int position = Integer.parseInt(view.getTag().toString());
        if (!org.syrenia.sdk.post.core.store.PostReadStore.getInstance(adapter.context).isLiked(
                adapter.posts.get(position).getPostId())) {

            SharedDialogBuilder.getInstance(adapter.context).likeShortPost(
                    adapter.posts.get(position).getPostId());

        } else {

            SharedDialogBuilder.getInstance(adapter.context).unlikeShortPost(
                    adapter.posts.get(position).getPostId());
        }
    }
}
