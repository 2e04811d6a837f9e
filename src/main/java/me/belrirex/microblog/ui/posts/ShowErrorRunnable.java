/*
 * Fills a BaseFragment's error layout with an ErrorEntry's icon and message and shows it.
 * updateErrorState posts it only after checking that all three error views are non-null.
 */
package me.belrirex.microblog.ui.posts;

import android.view.View;

import me.belrirex.microblog.core.error.ErrorEntry;

class ShowErrorRunnable implements Runnable {

    final BaseFragment owner;

    private final ErrorEntry entity;

    ShowErrorRunnable(BaseFragment owner,
            ErrorEntry entity) {
        this.owner = owner;
        this.entity = entity;
    }

    public void run() {
        owner.errorLayout.setVisibility(View.VISIBLE);
        owner.errorImage.setImageResource(entity.iconRes);
        owner.errorText.setText(entity.message);
    }

}
