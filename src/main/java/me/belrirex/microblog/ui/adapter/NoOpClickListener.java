/*
 * Ignores clicks; PostListAdapter gives it to the repost button so taps there do nothing.
 */
package me.belrirex.microblog.ui.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final PostListAdapter adapter;

    NoOpClickListener(PostListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // No operation
    }
}
