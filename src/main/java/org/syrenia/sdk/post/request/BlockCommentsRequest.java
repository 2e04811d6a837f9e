/*
 * Sends a request that sets the comment-blocking status of one post, then reports the outcome
 * through the inherited callback. The instance registers under a tag built from the simple class
 * name and the creation time, and tags each request with it. It only handles replies carrying that
 * tag and the block_comments key. setPostId and setStatus must be called before sendRequest, since
 * both fields are read when the request is built. unregister removes the registry entry, and this
 * class has no method that adds it back.
 */
package org.syrenia.sdk.post.request;

import android.content.Context;
import android.util.Log;

import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

public class BlockCommentsRequest extends BaseHandler implements ResponseListener {

    private String tag;
    private String postId, status;

    public BlockCommentsRequest(Context context) {
        super(context);

        this.tag = BlockCommentsRequest.class.getSimpleName() + System.currentTimeMillis();

        ListenerRegistry.getInstance().replaceListener(tag, this);

        SdkInitializer.init(context);
    }

    public void sendRequest() {
        org.syrenia.sdk.post.api.request.BlockCommentsRequest request =
                new org.syrenia.sdk.post.api.request.BlockCommentsRequest(context);
        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());
        request.setPostId(postId);
        request.setStatus(status);
        request.setTag(tag);

        RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).enqueue(request);
    }

    /**
     * Has no body, so any message passed here is dropped.
     */
    public void onMessage(String message) {}

    @Override
    public String getName() {
        return this.tag;
    }

    @Override
    public void onError(WsRequest request) {

        // Tag first, then key, so only this instance's block_comments requests are reported.
        if (!tag.equals(request.getTag())) {
            return;
        }

        if (request.getKey().equals("block_comments")) {
            // Errors are reported with the literal code -1, not a ResultCodes constant.
            callback.onResult(context, -1, request);
        }
    }

    @Override
    public void onResponse(WsRequest request, String response) {

        if (!tag.equals(request.getTag())) {
            return;
        }

        if (request.getKey().equals("block_comments")) {
            Log.d("#+#", response);
            Log.d("#+#", postId);

            // The cast relies on the block_comments key check just above.
            org.syrenia.sdk.post.api.request.BlockCommentsRequest blockRequest =
                    (org.syrenia.sdk.post.api.request.BlockCommentsRequest)request;


            // A failed parse passes the request's own error code to onResult.
            if (!blockRequest.parseResponse(response)) {
                callback.onResult(context, blockRequest.getErrorCode(), request);
            }
            else {
                // The post id reported comes from the request object, not from this object's
                // field.
                callback.onSuccess(context, blockRequest.getPostId());
            }
        }
    }

    public void unregister() {
        ListenerRegistry.getInstance().removeListener(tag);
    }

    /**
     * Read when sendRequest builds the request. A later call does not affect a request already
     * queued.
     */
    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
