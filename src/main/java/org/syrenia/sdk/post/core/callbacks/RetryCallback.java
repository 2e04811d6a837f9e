/*
 * Cancels its ExceptionHandler in each of the three callbacks, success, refresh and error alike,
 * so the first outcome of any kind ends it.
 */
package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.handler.impl.ExceptionHandler;

class RetryCallback implements ResultCallback {

    private final ExceptionHandler loader;

    RetryCallback(PostManager owner, ExceptionHandler loader) {
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        this.loader.cancel();
    }

    @Override
    public void onRefreshed(Context context, Object data) {
        this.loader.cancel();
    }

    /**
     * The status code and data are ignored; an error ends the handler the same way.
     */
    @Override
    public void onResult(Context context, int statusCode, Object data) {
        this.loader.cancel();
    }

    final PostManager owner;

}
