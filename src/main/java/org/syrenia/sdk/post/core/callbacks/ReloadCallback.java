/*
 * Unregisters a RemoveLikeRequest when it finishes, on success or on an error result. It publishes
 * no event and never reads the data.
 */
package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.request.RemoveLikeRequest;

class ReloadCallback implements ResultCallback {

    private final RemoveLikeRequest loader;

    ReloadCallback(PostManager owner, RemoveLikeRequest loader){
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        this.loader.unregister();
    }

    /**
     * A refresh leaves the registration in place; only onSuccess and onResult release it.
     */
    @Override
    public void onRefreshed(Context context, Object data) {
        // not used
    }

    @Override
    public void onResult(Context context, int statusCode, Object data) {
        this.loader.unregister();
    }

    final PostManager owner;
}
