package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.core.events.PostEvent;
import org.syrenia.sdk.post.request.DeleteShortPostRequest;

/**
 * Both outcomes publish EVENT_SHORT_POST_DELETE with the id given at construction. Response data
 * is never forwarded.
 */
class ShortPostDeleteCallback implements ResultCallback {

    private final DeleteShortPostRequest loader;
    private final String shortPostId;

    ShortPostDeleteCallback(PostManager owner, DeleteShortPostRequest loader, String shortPostId){
        this.owner = owner;
        this.loader = loader;
        this.shortPostId = shortPostId;
    }

    @Override
    public void onSuccess(Context context, Object data) {

        this.loader.unregister();

        // Fire an event that we have deleted
        EventBus.getInstance().post(PostEvent.EVENT_SHORT_POST_DELETE, this.shortPostId);

    }

    @Override
    public void onRefreshed(Context context, Object data) {
    }

    /**
     * Listeners learn of failure only through postError, with the same id as on success, so
     * they can match it to the pending delete.
     */
    @Override
    public void onResult(Context context, int statusCode, Object data) {

        // Unregister the request
        this.loader.unregister();

        // Fire an event that the delete failed
        EventBus.getInstance().postError(PostEvent.EVENT_SHORT_POST_DELETE, this.shortPostId);

    }

    final PostManager owner;
}
