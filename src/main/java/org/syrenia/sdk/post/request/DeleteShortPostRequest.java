/*
 * Deletes one short post and, on success, lowers the cached count kept for the configured user
 * before notifying the inherited callback. The constructor registers the instance under a tag of
 * the simple class name plus creation time. sendRequest stamps that tag and the stored post id on
 * a queued request. Replies are ignored unless both the tag and the delshortpost key match. A
 * failed parse goes to onResult with the parser's error code, and onError reports -1. Call
 * setPostId before sendRequest, and unregister when done.
 */
package org.syrenia.sdk.post.request;

import android.content.Context;

import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.core.store.EntityCache;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

/**
 * Deletes one short post whose id is given through setPostId.
 */
public class DeleteShortPostRequest extends BaseHandler implements ResponseListener {

    private String tag;
    private String postId;

    public DeleteShortPostRequest(Context context) {
        super(context);

        this.tag = DeleteShortPostRequest.class.getSimpleName() + System.currentTimeMillis();

        ListenerRegistry.getInstance().replaceListener(tag, this);

        SdkInitializer.init(context);
    }

    public void sendRequest() {
        org.syrenia.sdk.post.api.request.DeleteShortPostRequest request =
                new org.syrenia.sdk.post.api.request.DeleteShortPostRequest(context);
        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());
        // postId is read at send time, so a later setPostId does not change a request already
        // queued.
        request.setPostId(postId);
        request.setTag(tag);

        RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).enqueue(request);
    }

    public void onMessage(String message) {}

    @Override
    public String getName() {
        return this.tag;
    }

    @Override
    public void onError(WsRequest request) {

        // Tag first, then key, so only this instance's delete requests are reported.
        if (!tag.equals(request.getTag())) {
            return;
        }

        if (request.getKey().equals("delshortpost")) {
            // -1 is a literal here, not a ResultCodes constant, and the cached count is left alone
            // on this path.
            callback.onResult(context, -1, request);
        }
    }

    @Override
    public void onResponse(WsRequest request, String response) {

        if (!tag.equals(request.getTag())) {
            return;
        }

        if (request.getKey().equals("delshortpost")) {
            // The cast relies on the delshortpost key check just above.
            org.syrenia.sdk.post.api.request.DeleteShortPostRequest delRequest =
                    (org.syrenia.sdk.post.api.request.DeleteShortPostRequest)request;

            if (!delRequest.parseResponse(response)) {
                callback.onResult(context, delRequest.getErrorCode(), request);
            }
            else {
                // The cached count stored under the configured username drops by exactly one for
                // each successful reply. This runs before onSuccess, so the callback already sees
                // the new count. A failed parse leaves the count unchanged.
                EntityCache.getInstance(context).addCount(AppConfig.getInstance(context).getUsername(), -1);

                // The id reported comes from the request object, not from this object's field.
                callback.onSuccess(context, delRequest.getPostId());
            }
        }
    }

    /**
     * Removes the entry registered under this tag. This class has no method that restores it.
     */
    public void unregister() {
        ListenerRegistry.getInstance().removeListener(tag);
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
