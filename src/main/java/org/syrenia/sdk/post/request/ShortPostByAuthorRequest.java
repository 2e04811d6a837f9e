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
 * Pages through one author's short posts. The first page goes to onSuccess and later pages go to
 * onAppend.
 */
public class ShortPostByAuthorRequest extends BaseHandler implements ResponseListener {

    private String tag;
    private String authorId, text, extra;
    private int offset;
    private boolean loadMore = false;

    public ShortPostByAuthorRequest(Context context) {
        super(context);

        // The simple class name plus the current millisecond. Instances made in the same
        // millisecond share a tag.
        this.tag = ShortPostByAuthorRequest.class.getSimpleName() + System.currentTimeMillis();

        ListenerRegistry.getInstance().replaceListener(tag, this);

        SdkInitializer.init(context);
    }

    public void unregister() {
        ListenerRegistry.getInstance().replaceListener(tag, this);
    }

    public void sendRequest(boolean loadMore) {
        // Read again at reply time. A second send before a reply changes which callback gets the
        // earlier result.
        this.loadMore = loadMore;

        // Text that is null, empty or whitespace only is replaced by the configured username. The
        // replacement is written to the field, so later sends reuse it until setText is called
        // again.
        if (text == null || text.trim().length() == 0) {
            this.text = AppConfig.getInstance(context).getUsername();
        }

        org.syrenia.sdk.post.request2.ShortPostByAuthorRequest request =
                new org.syrenia.sdk.post.request2.ShortPostByAuthorRequest(context);
        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());
        request.setTag(tag);
        // The page size goes out as the count, the last post's id as the cursor.
        request.setCount(this.offset);
        request.setLastId(this.authorId);
        request.setAuthor(this.text);
        request.setGenre(this.extra);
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

        if (request.getKey().equals("shortpostbyauthor")) {
            // Transport errors report REQUEST_ERROR. Parse failures report the reply's code.
            callback.onError(context, ResultCodes.REQUEST_ERROR, request);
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

    /**
     * This method removes the tag from the registry. unregister calls replaceListener with this
     * instance instead.
     */
    public void unregisterListener() {
        ListenerRegistry.getInstance().removeListener(tag);
    }

    public void setOffset(int value) {
        this.offset = value;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
