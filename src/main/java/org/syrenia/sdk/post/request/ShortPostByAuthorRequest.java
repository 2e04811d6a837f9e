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
 * Pages through one author's short posts. The first page goes to onSuccess and newer entries go to
 * onRefreshed.
 */
public class ShortPostByAuthorRequest extends BaseHandler implements ResponseListener {

    private String tag;
    private String lastId, author, genre;
    private int pageSize;
    private boolean refresh = false;

    public ShortPostByAuthorRequest(Context context) {
        super(context);

        // The simple class name plus the current millisecond. Instances made in the same
        // millisecond share a tag.
        this.tag = ShortPostByAuthorRequest.class.getSimpleName() + System.currentTimeMillis();

        ListenerRegistry.getInstance().replaceListener(tag, this);

        SdkInitializer.init(context);
    }

    public void register() {
        ListenerRegistry.getInstance().replaceListener(tag, this);
    }

    public void sendRequest(boolean refresh) {
        // Read again at reply time. A second send before a reply changes which callback gets the
        // earlier result.
        this.refresh = refresh;

        // An author that is null, empty or whitespace only is replaced by the configured username.
        // The replacement is written to the field, so later sends reuse it until setAuthor is
        // called again.
        if (author == null || author.trim().length() == 0) {
            this.author = AppConfig.getInstance(context).getUsername();
        }

        org.syrenia.sdk.post.request2.ShortPostByAuthorRequest request =
                new org.syrenia.sdk.post.request2.ShortPostByAuthorRequest(context);
        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());
        request.setTag(tag);
        // The page size goes out as the count, the last post's id as the cursor.
        request.setCount(this.pageSize);
        request.setLastId(this.lastId);
        request.setAuthor(this.author);
        request.setGenre(this.genre);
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

        if (request.getKey().equals("shortpostbyauthor")) {
            // Transport errors report REQUEST_ERROR. Parse failures report the reply's code.
            callback.onResult(context, ResultCodes.REQUEST_ERROR, request);
        }
    }

    @Override
    public void onResponse(WsRequest request, String response) {

        if (!tag.equals(request.getTag())) {
            return;
        }

        if (request.getKey().equals("shortpostbyauthor")) {
            org.syrenia.sdk.post.request2.ShortPostByAuthorRequest shortRequest =
                    (org.syrenia.sdk.post.request2.ShortPostByAuthorRequest)request;

            if (!shortRequest.parseResponse(response)) {
                callback.onResult(context, shortRequest.getErrorCode(), request);
            }
            else {
                if (!refresh) {
                    callback.onSuccess(context, shortRequest.getPosts());
                }
                else {
                    callback.onRefreshed(context, shortRequest.getPosts());
                }
            }
        }
    }

    /**
     * This method removes the tag from the registry. register calls replaceListener with this
     * instance instead.
     */
    public void unregisterListener() {
        ListenerRegistry.getInstance().removeListener(tag);
    }

    public void setPageSize(int value) {
        this.pageSize = value;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }
}
