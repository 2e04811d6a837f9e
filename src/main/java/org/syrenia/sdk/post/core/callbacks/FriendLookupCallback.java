package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.actions.GetFollowsRequest;
import org.syrenia.sdk.post.core.store.FriendStore;
import org.syrenia.sdk.post.core.entity.FriendEntity;

/**
 * Loads the next page of follows after a page arrives
 * */
class FriendLookupCallback implements ResultCallback {

    private final GetFollowsRequest loader;

    FriendLookupCallback(PostManager owner, GetFollowsRequest loader){
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public void onSuccess(Context context, Object data) {

        // With null data no further page is fetched; only the subscription is dropped.
        if(data != null){

            // get the last friend
            FriendEntity friendEntity = FriendStore.getInstance(owner.context).getLastFriend();

            // The next page starts at the cursor of the last friend in FriendStore, not one from data.
            // The subscription is dropped before fetchFollows starts.
            if(friendEntity != null){

                // unsubscribe from event
                this.loader.unsubscribe();

                // fetch the page after that friend
                owner.fetchFollows(friendEntity.getCursorId());

            }

        }
        else {

            //unsubscribe from the event Bus
            this.loader.unsubscribe();

        }

    }

    @Override
    public void onRefreshed(Context context, Object data) {

    }

    @Override
    public void onResult(Context context, int statusCode, Object data) {
        this.loader.unsubscribe();
    }

    final PostManager owner;
}
