/*
 * Fetches one short post by id and hands it to the inherited callback. sendRequest wraps the
 * stored id in a one-element list, stamps the per-instance tag and queues the request. onResponse
 * accepts only replies with that tag and the shortpostbyid key. A successful parse always ends in
 * onSuccess with a single entity. A failed parse goes to onResult with its error code, and onError
 * reports -1. setPostId must be called before sendRequest, and unregister removes the registry
 * entry.
 */
package org.syrenia.sdk.post.request;

import android.content.Context;

import java.util.ArrayList;

import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

public class ShortPostByIdRequest extends BaseHandler implements ResponseListener {

    private String tag;
    private String postId;

    public ShortPostByIdRequest(Context context) {
        super(context);

        this.tag = ShortPostByIdRequest.class.getSimpleName() + System.currentTimeMillis();

        ListenerRegistry.getInstance().replaceListener(tag, this);

        SdkInitializer.init(context);
    }

    public void sendRequest() {
        org.syrenia.sdk.post.request2.ShortPostByIdRequest request =
                new org.syrenia.sdk.post.request2.ShortPostByIdRequest(context);
        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());

        ArrayList<String> postIds = new ArrayList<String>();
        // A null postId is still added, so the list holds one null element instead of being empty.
        postIds.add(this.postId);

        request.setPostIds(postIds);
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

        if (!tag.equals(request.getTag())) {
            return;
        }

        if (request.getKey().equals("shortpostbyid")) {
            // -1 is a literal here, not a ResultCodes constant.
            callback.onResult(context, -1, request);
        }
    }

    @Override
    public void onResponse(WsRequest request, String response) {

        if (!tag.equals(request.getTag())) {
            return;
        }

        if (request.getKey().equals("shortpostbyid")) {
            // The cast relies on the shortpostbyid key check just above.
            org.syrenia.sdk.post.request2.ShortPostByIdRequest shortById =
                    (org.syrenia.sdk.post.request2.ShortPostByIdRequest)request;

            if (!shortById.parseResponse(response)) {
                callback.onResult(context, shortById.getErrorCode(), request);
            }
            else  {
                if (shortById.getPosts() != null && !shortById.getPosts().isEmpty()) {
                    // Only the first post is reported, and any further entries in the list are
                    // ignored.
                    callback.onSuccess(context, shortById.getPosts().get(0));
                }
                else {
                    // If parsing succeeds but gives a null or empty list, a placeholder holding
                    // only the requested id is reported as a success. Callers receive onSuccess
                    // either way.
                    ShortPostEntity post = new ShortPostEntity();
                    // The id is taken from the field at reply time, so a setPostId call made after
                    // sending changes the id placed here.
                    post.setPostId(postId);

                    callback.onSuccess(context, post);
                }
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
