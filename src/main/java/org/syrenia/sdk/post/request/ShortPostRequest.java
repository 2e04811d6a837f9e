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
 * Pages through short posts. The first page goes to onSuccess and later pages go to onAppend.
 */
public class ShortPostRequest extends BaseHandler implements ResponseListener {

    private String tag;
    private String postId, docId;
    private int offset;
    private boolean loadMore = false;

    public ShortPostRequest(Context context) {
        super(context);

        // The full class name with no timestamp. All instances share this tag and accept each
        // other's "shortpost" replies.
        this.tag = ShortPostRequest.class.getName();

        ListenerRegistry.getInstance().replaceListener(tag, this);

        SdkInitializer.init(context);
    }

    public void unregister() {
        ListenerRegistry.getInstance().replaceListener(tag, this);
    }

    public void sendRequest(boolean loadMore) {
        // Read again at reply time. Sending again before a reply changes how that earlier reply is
        // delivered.
        this.loadMore = loadMore;

        org.syrenia.sdk.post.api.request.ShortPostRequest request =
                new org.syrenia.sdk.post.api.request.ShortPostRequest(context);
        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());
        request.setTag(tag);
        request.setCount(this.offset);
        // The postId value is sent as the last id, and the docId value is sent as the genre.
        request.setLastId(this.postId);
        // Author is always sent as null.
        request.setAuthor(null);
        request.setGenre(this.docId);
        request.setRefresh(loadMore);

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

        if (request.getKey().equals("shortpost")) {
            // Transport errors report REQUEST_ERROR. Parse failures report the reply's code.
            callback.onError(context, ResultCodes.REQUEST_ERROR, request);
        }
    }

    @Override
    public void onResponse(WsRequest request, String response) {

        if (!tag.equals(request.getTag())) {
            return;
        }

        if (request.getKey().equals("shortpost")) {
            org.syrenia.sdk.post.api.request.ShortPostRequest shortRequest =
                    (org.syrenia.sdk.post.api.request.ShortPostRequest)request;

            if (!shortRequest.parseResponse(response)) {
                callback.onError(context, shortRequest.getErrorCode(), request);
            }
            else {
                if (!loadMore) {
                    callback.onSuccess(context, shortRequest.getPosts());
                }
                else {
                    callback.onAppend(context, shortRequest.getPosts());
                }
            }
        }
    }

    public void setOffset(int value) {
        this.offset = value;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }
}
