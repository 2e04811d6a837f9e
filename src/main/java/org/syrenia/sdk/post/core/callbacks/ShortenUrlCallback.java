/*
 * Relays a ShortUrlHandler's outcome on EventBus under EVENT_SHORTEN_URL and cancels the handler
 * in each case. The event is posted before cancel, not after.
 */
package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.handler.impl.ShortUrlHandler;
import org.syrenia.sdk.post.core.events.PostEvent;

class ShortenUrlCallback implements ResultCallback {

    private final ShortUrlHandler loader;

    ShortenUrlCallback(PostManager owner, ShortUrlHandler loader){
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        // The shortened result is passed on as the raw data object.
        EventBus.getInstance().post(PostEvent.EVENT_SHORTEN_URL, data);
        this.loader.cancel();
    }

    /**
     * A refresh cancels the handler without posting, so listeners see no event for it.
     */
    @Override
    public void onRefreshed(Context context, Object data) {
        this.loader.cancel();
    }

    @Override
    public void onResult(Context context, int statusCode, Object data) {


        // A failure goes to the listeners' error channel, with a null payload.
        EventBus.getInstance().postError(PostEvent.EVENT_SHORTEN_URL, null);
        this.loader.cancel();
    }

    final PostManager owner;

}
