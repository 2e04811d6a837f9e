/*
 * Turns post events from the SDK bus into calls on the owning posts fragment. Each branch casts
 * extra to a String: an id, or a colon-joined pair when a comment is deleted. Most branches call
 * the fragment directly on the thread that delivered the event. Only the redraw after a like-start
 * or favourite event is posted to the UI thread through a runnable. Events not listed are ignored.
 */
package me.belrirex.microblog.ui.posts;

import org.syrenia.sdk.events.Event;
import org.syrenia.sdk.events.EventListener;
import org.syrenia.sdk.post.core.events.PostEvent;

/**
 * Routes bus events to the fragment's hooks. name holds the screenTag it is registered under.
 */
class BasePostsEventListener implements EventListener {
    /**
     * Stays null until the bus calls setName.
     */
    private String name;
    final BasePostsFragment owner;

    BasePostsEventListener(BasePostsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void onEvent(Event event, Object extra) {

        // Events are compared by reference against the PostEvent constants.
        if (event == PostEvent.EVENT_SHORT_POST_DELETE) {

            // extra must be a String post id here, or the cast throws ClassCastException.
            final String postId = (String) extra;

            owner.onPostDeleted(postId);

        } else if (event == PostEvent.EVENT_SHORT_POST_ADDED) {

            owner.onPostAdded();

        } else if (event == PostEvent.EVENT_START_SHORT_POST_LIKE
                || event == PostEvent.EVENT_FAVOURITE_SHORT_POST) {

            // Like-start and favourite events only redraw the list.
            owner.getHostActivity().runOnUiThread(new NotifyAdapterEventRunnable(this));

        } else if (event == PostEvent.EVENT_SHORT_POST_LIKE) {

            // Confirmed like and unlike events adjust the count by +1 and -1.
            owner.adjustLikeCount((String) extra, 1);

        } else if (event == PostEvent.EVENT_SHORT_POST_RM_LIKE) {

            owner.adjustLikeCount((String) extra, -1);

        } else if (event == PostEvent.EVENT_UPDATE_PROFILE) {

            owner.onProfileUpdated();

        } else if (event == PostEvent.EVENT_SHORT_COMMENT_ADDED) {

            owner.adjustCommentCount((String) extra, 1);

        } else if (event == PostEvent.EVENT_BLOCK_COMMENT) {

            // EVENT_BLOCK_COMMENT reaches onPostBlocked from onEvent and onCommentBlocked from
            // onEventUpdate.
            final String postId = (String) extra;

            owner.onPostBlocked(postId);

        } else if (event == PostEvent.EVENT_COMMENT_DELETED) {

            // Expected as a colon-joined pair with the post id first.
            final String pair = (String) extra;

            // Only the part before the first ':' is used. For example, "p1:c9" gives
            // adjustCommentCount("p1", -1). With no ':' the whole string is used.
            String[] params = pair.split(":");

            // An extra made only of colons splits to an empty array, and params[0] then throws.
            owner.adjustCommentCount(params[0], -1);
        }

    }

    @Override
    public void onEventUpdate(Event event, Object extra) {

        // Only block-comment events are handled on the update path; all others are dropped.
        if (event == PostEvent.EVENT_BLOCK_COMMENT) {

            final String postId = (String) extra;

            owner.onCommentBlocked(postId);

        }

    }

}
