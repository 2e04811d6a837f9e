package me.belrirex.microblog.ui.users;

import org.syrenia.sdk.events.Event;
import org.syrenia.sdk.events.EventListener;
import org.syrenia.sdk.post.core.events.PostEvent;

class UserFriendshipListener implements EventListener {
    final ActivityShowUserBase base;

    UserFriendshipListener(ActivityShowUserBase base) {
        this.base = base;
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public void onEvent(Event event, Object userId) {
        // Friendship and contact-loaded events only hide the loading bars and redraw the list.
        if ((event == PostEvent.EVENT_FRIENDSHIP) || (event == PostEvent.EVENT_CONTACT_LOADED)) {
            base.hideLoadingBars();
        } else if (event == PostEvent.EVENT_FOLLOW_USER) {
            // Follow events carry the user id as a String; any other type fails here with
            // ClassCastException.
            base.updateFollowState((String) userId, true);
            base.onLoadFinished();
        } else if (event == PostEvent.EVENT_UNFOLLOW_USER) {
            base.updateFollowState((String) userId, false);
            base.onLoadStarted();
        } else if (event == PostEvent.EVENT_FOLLOW_FORBIDDEN) {
            base.updateFollowState((String) userId, false);
        } else if (event == PostEvent.EVENT_BLOCK_USER) {
            // Block events update the block state, with the same id and true or false pattern.
            base.updateBlockState((String) userId, true);
            base.onLoadFinished();
        } else if (event == PostEvent.EVENT_UNBLOCK_USER) {
            base.updateBlockState((String) userId, false);
            base.onLoadStarted();
        } else if (event == PostEvent.EVENT_BLOCK_FORBIDDEN) {
            base.updateBlockState((String) userId, false);
        }
        // Runs after every event, matched or not, so the empty view follows the list.
        base.updateEmptyState();
    }

    @Override
    public void onEventUpdate(Event event, Object userId) {
        if ((event == PostEvent.EVENT_FRIENDSHIP) || (event == PostEvent.EVENT_CONTACT_LOADED)) {
            base.hideLoadingBars();
        }
        base.updateEmptyState();
    }

    @Override
    public String getName() {
        return base.activityTag;
    }
}
