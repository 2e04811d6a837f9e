/*
 * Turns the end of a BlockRequest into an EventBus event. Both outcomes unsubscribe the loader
 * first, then publish EVENT_BLOCK_USER with the friend's id: through post on success and through
 * postError on failure.
 */
package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.actions.BlockRequest;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.events.PostEvent;

class BlockUserEventCallback implements ResultCallback {

    /**
     * The request whose subscription each outcome ends.
     */
    private final BlockRequest loader;

    BlockUserEventCallback(PostManager owner, BlockRequest loader){
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        this.loader.unsubscribe();
        // data must be a non-null FriendEntity. Anything else throws here, after the loader is
        // already unsubscribed.
        final FriendEntity jsonData = (FriendEntity) data;
        // Listeners get the result of getId, not the FriendEntity itself.
        EventBus.getInstance().post(PostEvent.EVENT_BLOCK_USER, jsonData.getId());
    }

    /**
     * Refresh results are ignored, and the loader stays subscribed after one.
     */
    @Override
    public void onRefreshed(Context context, Object data) {
    }

    @Override
    public void onResult(Context context, int statusCode, Object data) {
        //unsubscribe the event
        this.loader.unsubscribe();

        //read the friend from the data
        final FriendEntity jsonData = (FriendEntity) data;
        // The error event also carries the friend id, so onResult also needs a FriendEntity
        // payload.
        EventBus.getInstance().postError(PostEvent.EVENT_BLOCK_USER, jsonData.getId());
    }

    final PostManager owner;

}
