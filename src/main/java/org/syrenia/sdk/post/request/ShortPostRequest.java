/*
 * Requests one page of the short-post feed with a stored genre and passes the parsed posts to the
 * inherited callback. The tag is the plain class name, so every instance registers under the same
 * key and accepts replies tagged with it. sendRequest saves the refresh flag and queues a request
 * with the stored page size, cursor and genre and a null author. onResponse delivers to onSuccess
 * or onRefreshed by the saved flag, and failures go to onResult. Set the page size, cursor and
 * genre before each send.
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
 * Pages through short posts. The first page goes to onSuccess and newer
 * entries go to onRefreshed.
 */
public class ShortPostRequest extends BaseHandler implements ResponseListener {

    private String tag;
    private String lastId, genre;
    private int pageSize;
    private boolean refresh = false;

    public ShortPostRequest(Context context) {
        super(context);

        // There is no time suffix, so a new instance calls replaceListener with the same tag as
        // any earlier one.
        this.tag = ShortPostRequest.class.getName();

        ListenerRegistry.getInstance().replaceListener(tag, this);

        SdkInitializer.init(context);
    }

    public void register() {
        ListenerRegistry.getInstance().replaceListener(tag, this);
    }

    public void sendRequest(boolean refresh) {
        // Read again when the reply arrives. A second send before then changes which callback the
        // first reply reaches.
        this.refresh = refresh;

        org.syrenia.sdk.post.api.request.ShortPostRequest request =
                new org.syrenia.sdk.post.api.request.ShortPostRequest(context);
        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());
        request.setTag(tag);
        // pageSize is sent as the count, and it is 0 if setPageSize was never called.
        request.setCount(this.pageSize);
        request.setLastId(this.lastId);
        // Author is always sent as null, because this class has no author setter.
        request.setAuthor(null);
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

        if (request.getKey().equals("shortpost")) {
            // onError gets no response text to parse, so the fixed REQUEST_ERROR code is reported.
            callback.onResult(context, ResultCodes.REQUEST_ERROR, request);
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

            // On a failed parse only the error code is delivered, with no list.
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

    public void setPageSize(int value) {
        this.pageSize = value;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    /**
     * Null is passed on unchanged, because nothing here checks it.
     */
    public void setGenre(String genre) {
        this.genre = genre;
    }
}
