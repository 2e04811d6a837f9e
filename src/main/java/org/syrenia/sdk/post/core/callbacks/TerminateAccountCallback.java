package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.actions.TerminationAction;
import org.syrenia.sdk.post.core.events.PostEvent;

/**
 * Both outcomes publish EVENT_TERMINATE_ACCOUNT with a null payload. Listeners tell success from
 * error by post versus postError, never by data.
 */
class TerminateAccountCallback implements ResultCallback {

    private final TerminationAction loader;

    TerminateAccountCallback(PostManager owner, TerminationAction loader){
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        this.loader.unregister();

        // Fire the event
        EventBus.getInstance().post(PostEvent.EVENT_TERMINATE_ACCOUNT, null);
    }

    @Override
    public void onRefreshed(Context context, Object data) {
    }

    @Override
    public void onResult(Context context, int statusCode, Object data) {
        this.loader.unregister();
        // The status code is not passed on.
        EventBus.getInstance().postError(PostEvent.EVENT_TERMINATE_ACCOUNT, null);
    }

    final PostManager owner;
}
