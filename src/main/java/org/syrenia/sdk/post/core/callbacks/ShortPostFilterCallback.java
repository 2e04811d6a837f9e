package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.actions.ReportAbuseAction;
import org.syrenia.sdk.post.core.store.KeyIndex;

/**
 * Handles result of filtering a shortPost object
 * */
class ShortPostFilterCallback implements ResultCallback {

    /**
     * The id stored is the one given at construction, not anything from data.
     */
    private final ReportAbuseAction loader;
    private final String shortPostId;

    ShortPostFilterCallback(PostManager owner, ReportAbuseAction loader, String shortPostId){
        this.owner = owner;
        this.loader = loader;
        this.shortPostId = shortPostId;
    }

    @Override
    public void onSuccess(Context context, Object data) {

        // Only success records the id in KeyIndex. Failure and result merely unregister, so those
        // ids are not kept.
        this.loader.unregister();

        // Remember the filtered short post
        KeyIndex.getInstance(this.owner.context).put(this.shortPostId);

    }

    @Override
    public void onRefreshed(Context context, Object data) {

        this.loader.unregister();

    }

    @Override
    public void onResult(Context context, int statusCode, Object data) {

        this.loader.unregister();

    }

    final PostManager owner;

}
