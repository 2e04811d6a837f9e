package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.core.events.PostEvent;
import org.syrenia.sdk.post.request.ShortPostByIdRequest;

/**
 * Unregisters the request on each outcome it acts on, then publishes EVENT_FETCHED_SHORTPOST.
 */
class FetchShortPostCallback implements ResultCallback {

    private final ShortPostByIdRequest loader;
    private final String shortPostId;

    FetchShortPostCallback(PostManager owner, ShortPostByIdRequest loader, String shortPostId){
        this.owner = owner;
        this.loader = loader;
        this.shortPostId = shortPostId;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        this.loader.unregister();

        // Fire the event
        EventBus.getInstance().post(PostEvent.EVENT_FETCHED_SHORTPOST, data);
    }

    @Override
    public void onRefreshed(Context context, Object data) {
        // not used
    }

    /**
     * Here the event carries the requested id, not response data, and goes out as an error, so
     * listeners get the post on onEvent and the String id on onEventUpdate.
     */
    @Override
    public void onResult(Context context, int statusCode, Object data) {
        this.loader.unregister();

        // Fire the event
        EventBus.getInstance().postError(PostEvent.EVENT_FETCHED_SHORTPOST, this.shortPostId);
    }

    final PostManager owner;
}
