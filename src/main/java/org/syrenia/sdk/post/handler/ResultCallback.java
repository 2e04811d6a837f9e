package org.syrenia.sdk.post.handler;

import android.content.Context;

public interface ResultCallback {
    public void onSuccess(Context context, Object data);

    public void onFailure(Context context, Object data);
    /**
     * Handlers report failures here, with a ResultCodes value or the request's own error code.
     */
    public void onResult(Context context, int resultCode, Object data);

    // The names the handlers call: failures go to onResult, a first page or a done job to
    // onSuccess, and a refresh or a further page to onFailure.
    default void onError(Context context, int resultCode, Object data) { onResult(context, resultCode, data); }

    default void deliver(Context context, int resultCode, Object data) { onResult(context, resultCode, data); }

    default void notifyError(Context context, int resultCode, Object data) { onResult(context, resultCode, data); }

    default void deliver(Context context, Object data) { onSuccess(context, data); }

    default void notifySuccess(Context context, Object data) { onSuccess(context, data); }

    default void onAppend(Context context, Object data) { onFailure(context, data); }

    default void onReverse(Context context, Object data) { onFailure(context, data); }

    default void deliverMore(Context context, Object data) { onFailure(context, data); }
}
