package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.actions.BlockRequest;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.events.PostEvent;

/**
 * Uses BlockRequest as BlockUserEventCallback does. Only the event name EVENT_UNBLOCK_USER tells
 * listeners which action ran.
 */
class UnblockUserCallback implements ResultCallback {

    private final BlockRequest loader;

    UnblockUserCallback(PostManager owner, BlockRequest loader){
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        //unregister the event
        this.loader.unsubscribe();

        //dispatch the event;
        final FriendEntity jsonData = (FriendEntity) data;
        EventBus.getInstance().post(PostEvent.EVENT_UNBLOCK_USER, jsonData.getId());
    }

    @Override
    public void onRefreshed(Context context, Object data) {
        //unregister callback
        this.loader.unsubscribe();
    }

    @Override
    public void onResult(Context context, int statusCode, Object data) {
        //unregister the callback
        this.loader.unsubscribe();

        // The cast needs a non-null FriendEntity. A null or other payload throws before the error
        // event is sent, though the loader is already released.
        final FriendEntity jsonData = (FriendEntity) data;

        //dispatch the event;
        EventBus.getInstance().postError(PostEvent.EVENT_UNBLOCK_USER, jsonData.getId());
    }

    final PostManager owner;

}
