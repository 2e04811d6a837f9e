/*
 * Fetches one page of comments for a post and hands the parsed list to the inherited callback.
 * sendRequest records the refresh flag and queues a request built from the stored page size,
 * cursor and post id, tagged with a per-instance tag. onResponse and onError discard replies with
 * another tag or key. A successful parse goes to onSuccess or onRefreshed, chosen by the flag
 * saved at send time. A failed one goes to onResult with the parser's error code. setPostId,
 * setPageSize and setLastId must be called before sendRequest.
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
 * Pages through comments. The first page goes to onSuccess and newer
 * entries go to onRefreshed.
 */
public class CommentsRequest extends BaseHandler implements ResponseListener {

    private String tag;
    private String lastId;
    private int pageSize;
    private String postId;
    /**
     * Set by each sendRequest and read when a reply arrives. With two sends in flight, both
     * replies use the later flag.
     */
    private boolean refresh = false;

    public CommentsRequest(Context context) {
        super(context);

        // getName returns this tag, so the registry key and the tag on outgoing requests are the
        // same string.
        this.tag = CommentsRequest.class.getName() + System.currentTimeMillis();

        ListenerRegistry.getInstance().replaceListener(tag, this);

        SdkInitializer.init(context);
    }

    /**
     * Restores the registry entry under the existing tag; no new tag is made.
     */
    public void register() {
        ListenerRegistry.getInstance().replaceListener(tag, this);
    }

    public void sendRequest(boolean refresh) {
        this.refresh = refresh;

        org.syrenia.sdk.post.api.request.CommentsRequest request = new org.syrenia.sdk.post.api.request.CommentsRequest(context);
        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());
        request.setTag(tag);
        // The page size is sent as the count.
        request.setCount(this.pageSize);
        request.setLastId(this.lastId);
        // A null post id is passed on unchanged, because nothing here checks it.
        request.setPostId(this.postId);
        request.setRefresh(refresh);

        RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).enqueue(request);
    }

    @Override
    public String getName() {
        return this.tag;
    }

    @Override
    public void onError(WsRequest request) {

        if (!tag.equals(request.getTag())) {
            return;
        }

        if (request.getKey().equals("comments")) {
            // onError gets no response text to parse, so the fixed REQUEST_ERROR code is reported.
            callback.onResult(context, ResultCodes.REQUEST_ERROR, request);
        }
    }

    @Override
    public void onResponse(WsRequest request, String response) {

        if (!tag.equals(request.getTag())) {
            return;
        }

        // The key test guards the cast below, so a request of another kind carrying this tag is
        // skipped.
        if (request.getKey().equals("comments")) {
            org.syrenia.sdk.post.api.request.CommentsRequest commentRequest =
                    (org.syrenia.sdk.post.api.request.CommentsRequest)request;

            if (!commentRequest.parseResponse(response)) {
                callback.onResult(context, commentRequest.getErrorCode(), request);
            }
            else {
                if (!refresh) {
                    callback.onSuccess(context, commentRequest.getComments());
                }
                else {
                    callback.onRefreshed(context, commentRequest.getComments());
                }
            }
        }
    }

    public void setPageSize(int value) {
        this.pageSize = value;
    }

    /**
     * Null by default, so the first send goes out with a null cursor.
     */
    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
