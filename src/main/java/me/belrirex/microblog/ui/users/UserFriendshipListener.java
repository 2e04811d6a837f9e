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
    public void onEvent(Event e, Object obj) {
        // Friendship and contact-loaded events only show the loading state.
        if ((e == PostEvent.EVENT_FRIENDSHIP) || (e == PostEvent.EVENT_CONTACT_LOADED)) {
            base.showLoading();
        } else if (e == PostEvent.EVENT_FOLLOW_USER) {
            // Follow events carry the user id as a String in obj; any other type fails here with
            // ClassCastException.
            base.loadFriendsAsync((String) obj, true);
            base.onLoadFinished();
        } else if (e == PostEvent.EVENT_UNFOLLOW_USER) {
            base.loadFriendsAsync((String) obj, false);
            base.onLoadStarted();
        } else if (e == PostEvent.EVENT_FOLLOW_FORBIDDEN) {
            base.loadFriendsAsync((String) obj, false);
        } else if (e == PostEvent.EVENT_BLOCK_USER) {
            // Block events use the Top variant, with the same id and true or false pattern.
            base.loadFriendsAsyncTop((String) obj, true);
            base.onLoadFinished();
        } else if (e == PostEvent.EVENT_UNBLOCK_USER) {
            base.loadFriendsAsyncTop((String) obj, false);
            base.onLoadStarted();
        } else if (e == PostEvent.EVENT_BLOCK_FORBIDDEN) {
            base.loadFriendsAsyncTop((String) obj, false);
        }
        // Runs after every event, matched or not, so the empty view follows the list.
        base.updateEmptyState();
    }

    @Override
    public void onEventUpdate(Event e, Object obj) {
        if ((e == PostEvent.EVENT_FRIENDSHIP) || (e == PostEvent.EVENT_CONTACT_LOADED)) {
            base.showLoading();
        }
        base.updateEmptyState();
    }

    @Override
    public String getName() {
        return base.activityTag;
    }
}
