/*
 * Queues a delete request for one comment and turns the reply into a callback. A successful parse
 * gives onSuccess with the id. A failed parse gives onResult with the parser's error code, and
 * onError gives onResult with REQUEST_ERROR. Each instance registers under a tag made from the
 * class name plus creation time and stamps that tag on its request, so replies for other handlers
 * are skipped. The expected order is setCommentId, then sendRequest, then the reply. unregister
 * drops the registry entry once the result is no longer needed.
 */
package org.syrenia.sdk.post.request;

import android.content.Context;

import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

/**
 * Deletes one comment, identified by the value given to setCommentId, and reports through the
 * inherited callback.
 */
public class DeleteCommentRequest extends BaseHandler implements ResponseListener {

    private String tag;
    private String commentId;

    public DeleteCommentRequest(Context context) {
        super(context);

        this.tag = DeleteCommentRequest.class.getName() + System.currentTimeMillis();

        ListenerRegistry.getInstance().replaceListener(tag, this);

        SdkInitializer.init(context);
    }

    public void sendRequest() {
        org.syrenia.sdk.post.api.request.DeleteCommentRequest request = new org.syrenia.sdk.post.api.request.DeleteCommentRequest(context);
        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());
        request.setTag(tag);
        // setCommentId has to be called before sending, because the field is read at send time.
        request.setCommentId(commentId);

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

        // Tag first, then key, so only this instance's delete requests are reported.
        if (!tag.equals(request.getTag())) {
            return;
        }

        // onError gets no response text to parse, so the fixed REQUEST_ERROR code is reported.
        if (request.getKey().equals("delcomment")) {
            callback.onResult(context, ResultCodes.REQUEST_ERROR, request);
        }
    }

    @Override
    public void onResponse(WsRequest request, String response) {

        if (!tag.equals(request.getTag())) {
            return;
        }

        if (request.getKey().equals("delcomment")) {
            // The cast relies on the delcomment key check just above.
            org.syrenia.sdk.post.api.request.DeleteCommentRequest delRequest =
                    (org.syrenia.sdk.post.api.request.DeleteCommentRequest)request;

            // A failed parse passes the request's own error code to onResult.
            if (!delRequest.parseResponse(response)) {
                callback.onResult(context, delRequest.getErrorCode(), request);
            }
            else {
                // Success reports the id held in this object, not one from the reply. Calling
                // setCommentId again before the reply changes what is reported.
                callback.onSuccess(context, this.commentId);
            }
        }
    }

    /**
     * Removes the entry registered under this tag. This class has no method that restores it.
     */
    public void unregister() {
        ListenerRegistry.getInstance().removeListener(tag);
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
