/*
 * Applies a pull-to-refresh result by showing success, ending the swipe refresh, and putting the
 * new users at the front of the list through prependFriends.
 */
package me.belrirex.microblog.ui.users;

import java.util.ArrayList;

import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.handler.ResultCodes;

class ShowUserRefreshedRunnable implements Runnable {
    final ActivityShowUserBase base;
    private final Object data;

    ShowUserRefreshedRunnable(ActivityShowUserBase activityShowUserBase, Object data) {
        base = activityShowUserBase;
        this.data = data;
    }

    @Override
    public void run() {
        base.showResultCode(ResultCodes.SUCCESS);
        base.swipeRefresh.setRefreshing(false);
        // Unlike a loaded page, this leaves the loading bars and the adapter's loading state as
        // they are.
        base.prependFriends((ArrayList<FriendEntity>) data);
    }
}
