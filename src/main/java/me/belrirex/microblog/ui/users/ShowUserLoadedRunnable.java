/*
 * Applies a page of loaded users on a user-list screen. It shows success, hides both loading bars,
 * ends the adapter's loading state, and then appends the users to the end of the list.
 */
package me.belrirex.microblog.ui.users;

import android.view.View;

import java.util.ArrayList;

import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.handler.ResultCodes;

class ShowUserLoadedRunnable implements Runnable {
    final ActivityShowUserBase base;
    private final Object data;

    ShowUserLoadedRunnable(ActivityShowUserBase activityShowUserBase, Object data) {
        base = activityShowUserBase;
        this.data = data;
    }

    @Override
    public void run() {
        base.showResultCode(ResultCodes.SUCCESS);
        base.pageLoadingBar.setVisibility(View.GONE);
        base.loadingBar.setVisibility(View.GONE);
        base.adapter.stopLoading();
        // The cast is unchecked: data that is not an ArrayList fails here, but wrong element types
        // fail only later, when an element is read as a FriendEntity.
        base.appendFriends((ArrayList<FriendEntity>) data);
    }
}
