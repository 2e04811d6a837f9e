/*
 * Mirrors the follow flow for unfollowing. Each outcome unsubscribes the FollowRequest, then
 * success and error publish the FriendEntity id from data under EVENT_UNFOLLOW_USER, through post
 * or postError. Unlike the follow callback, a refresh also unsubscribes, but posts no event.
 */
package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.actions.FollowRequest;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.events.PostEvent;

class UnfollowUserCallback implements ResultCallback {

    private final FollowRequest loader;

    UnfollowUserCallback(PostManager owner, FollowRequest loader){
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        //unregister the event
        this.loader.unsubscribe();

        //dispatch the event
        final FriendEntity jsonData = (FriendEntity) data;
        // Listeners receive only the id, not the whole FriendEntity.
        EventBus.getInstance().post(PostEvent.EVENT_UNFOLLOW_USER, jsonData.getId());

    }

    @Override
    public void onRefreshed(Context context, Object data) {
        //unregister callback
        this.loader.unsubscribe();
    }

    @Override
    public void onResult(Context context, int statusCode, Object data) {
        //unregister callback
        this.loader.unsubscribe();

        //dispatch the event
        final FriendEntity jsonData = (FriendEntity) data;
        // On error, data is still read as a FriendEntity, so the error payload is an id, like the
        // success payload.
        EventBus.getInstance().postError(PostEvent.EVENT_UNFOLLOW_USER, jsonData.getId());
    }

    final PostManager owner;
}
