/*
 * Routes post events from the event system to a post list activity. In onEvent, two events are
 * wrapped in runnables and posted to the UI thread. The others are forwarded to activity methods,
 * with the payload cast to the type that event carries. onEventUpdate takes the comment-added,
 * comment-deleted and fetch events and forwards them to the matching failure methods with a String
 * payload. Events not listed are ignored.
 */
package me.belrirex.microblog.ui.shortpost;

import org.syrenia.sdk.events.Event;
import org.syrenia.sdk.events.EventListener;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;
import org.syrenia.sdk.post.core.events.PostEvent;

class ShortPostEventListener implements EventListener {

    final ShortPostsActivityBase activity;
    private String name;

    ShortPostEventListener(ShortPostsActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void setName(String aName) {
        name = aName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onEvent(Event anEvent, Object aPayload) {
        // A like starting only redraws the list. Counts change on EVENT_SHORT_POST_LIKE by +1 and
        // on EVENT_SHORT_POST_RM_LIKE by -1, with the post id as the payload.
        if (anEvent == PostEvent.EVENT_START_SHORT_POST_LIKE) {
            activity.runOnUiThread(new NotifyAdapterRunnable(this));
        } else if (anEvent == PostEvent.EVENT_SHORT_POST_LIKE) {
            activity.changeLikeCount((String) aPayload, 1);
        } else if (anEvent == PostEvent.EVENT_SHORT_POST_RM_LIKE) {
            activity.changeLikeCount((String) aPayload, -1);
        } else if (anEvent == PostEvent.EVENT_FAVOURITE_SHORT_POST) {
            // The favourite payload stays an Object here and is cast inside
            // RemoveShortPostRunnable.
            activity.runOnUiThread(new RemoveShortPostRunnable(this, aPayload));
        } else if (anEvent == PostEvent.EVENT_SHORT_COMMENT_ADDED) {
            activity.onCommentAdded((String) aPayload);
        } else if (anEvent == PostEvent.EVENT_COMMENT_DELETED) {
            activity.onCommentDeleted((String) aPayload);
        } else if (anEvent == PostEvent.EVENT_FETCHED_SHORTPOST) {
            activity.onPostFetched((ShortPostEntity) aPayload);
        }
    }

    @Override
    public void onEventUpdate(Event anEvent, Object aPayload) {
        if (anEvent == PostEvent.EVENT_SHORT_COMMENT_ADDED) {
            activity.onCommentAddFailed((String) aPayload);
        } else if (anEvent == PostEvent.EVENT_COMMENT_DELETED) {
            activity.onCommentDeleteFailed((String) aPayload);
        } else if (anEvent == PostEvent.EVENT_FETCHED_SHORTPOST) {
            activity.onPostFetchFailed((String)aPayload);
        }
    }
}
