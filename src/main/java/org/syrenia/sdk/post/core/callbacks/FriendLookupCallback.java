package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.actions.GetFollowsRequest;
import org.syrenia.sdk.post.core.store.FriendStore;
import org.syrenia.sdk.post.core.entity.FriendEntity;

/**
 * Handles loading the user feed after performing friend lookup
 * */
class FriendLookupCallback implements ResultCallback {

    private final GetFollowsRequest loader;

    FriendLookupCallback(PostManager owner, GetFollowsRequest loader){
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public void onSuccess(Context context, Object data) {

        // With null data no feed is fetched; only the subscription is dropped.
        if(data != null){

            // get the last friend
            FriendEntity friendEntity = FriendStore.getInstance(owner.context).getLastFriend();

            // The feed loaded is that of the last friend in FriendStore, not one taken from data.
            // The subscription is dropped before fetchFeed starts.
            if(friendEntity != null){

                // unsubscribe from event
                this.loader.unsubscribe();

                // fetch the feed of that friend
                owner.fetchFeed(friendEntity.getCursorId());

            }

        }
        else {

            //unsubscribe from the event Bus
            this.loader.unsubscribe();

        }

    }

    @Override
    public void onFailure(Context context, Object error) {

    }

    @Override
    public void onResult(Context context, int statusCode, Object data) {
        this.loader.unsubscribe();
    }

    final PostManager owner;
}
