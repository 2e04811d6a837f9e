/*
 * Ends a FollowRequest and publishes its outcome on EventBus under EVENT_FOLLOW_USER. Success and
 * error both unsubscribe first, then read the id from data as a FriendEntity. Listeners get a
 * friend id either way and tell the outcomes apart only by post versus postError. A refresh does
 * nothing and leaves the subscription in place.
 */
package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.actions.FollowRequest;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.events.PostEvent;

class FollowUserCallback implements ResultCallback {

    private final FollowRequest loader;

    FollowUserCallback(PostManager owner, FollowRequest loader){
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        //unregister the event
        this.loader.unsubscribe();


        // get the data and place it to our object
        final FriendEntity jsonData = (FriendEntity) data;

        //dispatch the event
        EventBus.getInstance().post(PostEvent.EVENT_FOLLOW_USER, jsonData.getId());

    }

    @Override
    public void onRefreshed(Context context, Object data) {
    }

    @Override
    public void onResult(Context context, int statusCode, Object data) {
        //unregister callback
        this.loader.unsubscribe();

        //dispatch the event
        final FriendEntity jsonData = (FriendEntity) data;
        // The error payload is the id from the response's FriendEntity, the same shape as the
        // success payload.
        EventBus.getInstance().postError(PostEvent.EVENT_FOLLOW_USER, jsonData.getId());
    }

    final PostManager owner;
}
