/*
 * Turns event-bus events into PostsFragment updates. A loaded cafe ends the refresh and redraws
 * the list, while comment and like events change one post's count by +1 or -1. Events of any other
 * kind are ignored.
 */
package me.belrirex.microblog.ui.posts;

import org.syrenia.sdk.events.Event;
import org.syrenia.sdk.events.EventListener;
import org.syrenia.sdk.post.core.events.PostEvent;

class PostsEventListener implements EventListener {

    final PostsFragment owner;

    PostsEventListener(PostsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void setName(String name) {

    }

    @Override
    public void onEvent(Event event, Object data) {
        if (event == PostEvent.EVENT_LOADED_CAFE)
        {
            owner.showLocalPosts();
            return;
        }

        if (event == PostEvent.EVENT_SHORT_COMMENT_ADDED)
        {
            owner.updatePostComments((String)data, 1);
            return;
        }

        if (event == PostEvent.EVENT_SHORT_POST_LIKE) {

            owner.updatePostLikes((String) data, 1);
            return;
        }
        else if (event == PostEvent.EVENT_SHORT_POST_RM_LIKE) {

            owner.updatePostLikes((String)data, -1);
            return;
        }
        else if (event == PostEvent.EVENT_COMMENT_DELETED)
        {
            // The data is a colon-separated string whose first part is used as the post id; for
            // "p1:c9", post p1 loses one comment and "c9" is not used.
            String[] values = ((String)data).split(":");
            owner.updatePostComments(values[0], -1);
        }
    }

    @Override
    public void onEventUpdate(Event event, Object data) {
    }

    @Override
    public String getName() {
        // This listener shares TAG with the fragment's other listeners, so onDestroy's
        // removeListener(TAG) on the bus can match it.
        return PostsFragment.TAG;
    }

}
