/*
 * Ends a ProfileRequest and relays its outcome on EventBus under EVENT_GET_PROFILE. The response
 * data is passed through unchanged on both success and error.
 */
package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.actions.ProfileRequest;
import org.syrenia.sdk.post.core.events.PostEvent;

class GetProfileCallback implements ResultCallback {

    private final ProfileRequest loader;

    GetProfileCallback(PostManager owner,ProfileRequest loader){
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        this.loader.unsubscribe();
        EventBus.getInstance().post(PostEvent.EVENT_GET_PROFILE, data);
    }

    /**
     * A refresh only unsubscribes; no event goes out, so listeners hear nothing about a refreshed
     * profile.
     */
    @Override
    public void onRefreshed(Context context, Object data) {
        //unregister the event call
        this.loader.unsubscribe();
    }

    /**
     * Errors pass on whatever data arrived, untyped, through postError.
     */
    @Override
    public void onResult(Context context, int statusCode, Object data) {
        //unregister the information
        this.loader.unsubscribe();

        //pass to the callers
        EventBus.getInstance().postError(PostEvent.EVENT_GET_PROFILE, data);

    }

    final PostManager owner;
}
