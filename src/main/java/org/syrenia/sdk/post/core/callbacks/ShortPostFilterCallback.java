/*
 * Finishes a ReportAbuseAction and, only on success, stores the reported user in KeyIndex. Refresh
 * and error just unregister the action, so a failed report leaves KeyIndex unchanged.
 */
package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.actions.ReportAbuseAction;
import org.syrenia.sdk.post.core.store.KeyIndex;

/**
 * Handles the result of reporting a user
 * */
class ShortPostFilterCallback implements ResultCallback {

    private final ReportAbuseAction loader;
    /**
     * The user key handed in by the caller; this, not anything in the response data, is what
     * KeyIndex receives.
     */
    private final String reportedUser;

    ShortPostFilterCallback(PostManager owner, ReportAbuseAction loader, String reportedUser){
        this.owner = owner;
        this.loader = loader;
        this.reportedUser = reportedUser;
    }

    @Override
    public void onSuccess(Context context, Object data) {

        this.loader.unregister();

        // Remember the reported user
        KeyIndex.getInstance(this.owner.context).put(this.reportedUser);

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
