/*
 * Releases a LikeShortPostRequest's registration once the request ends, on success or on an error
 * result; no event is published and the data is never read.
 */
package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.request.LikeShortPostRequest;

class DismissCallback implements ResultCallback {

    private final LikeShortPostRequest loader;

    DismissCallback(PostManager owner, LikeShortPostRequest loader){
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        this.loader.unregister();
    }

    @Override
    public void onRefreshed(Context context, Object data) {
        // not used
    }

    @Override
    public void onResult(Context context, int statusCode, Object data) {
        // The error path does exactly what success does, so nothing here tells the two outcomes
        // apart.
        this.loader.unregister();
    }

    final PostManager owner;

}
