/*
 * Requests one page of posts from the user's friends and passes the parsed posts to the inherited
 * callback. Unlike the timestamped handlers here, the tag is just the class name. Every instance
 * therefore uses one registry key and accepts any reply tagged with that name. sendRequest saves
 * the refresh flag, then queues a request with the stored page size and cursor and with author and
 * genre set to null. onResponse picks onSuccess or onRefreshed by the saved flag, and error codes
 * go to onResult. setPageSize and setLastId must be called before sending.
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
 * Pages through friends' posts. The first page goes to onSuccess and newer
 * entries go to onRefreshed.
 */
public class MyFriendsPostsRequest extends BaseHandler implements ResponseListener {

    private String tag;
    private String lastId;
    private int pageSize;
    private boolean refresh = false;

    public MyFriendsPostsRequest(Context context) {
        super(context);

        // There is no time suffix, so creating a second instance calls replaceListener with the
        // same tag as the first.
        this.tag = MyFriendsPostsRequest.class.getName();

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

        org.syrenia.sdk.post.api.request.MyFriendsPostsRequest request =
                new org.syrenia.sdk.post.api.request.MyFriendsPostsRequest(context);
        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());
        request.setTag(tag);
        // The page size is sent as the count.
        request.setCount(this.pageSize);
        request.setLastId(this.lastId);
        // Author and genre are always null for this request; the class has no setters for them.
        request.setAuthor(null);
        request.setGenre(null);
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

        // onError gets no response text to parse, so the fixed REQUEST_ERROR code is reported.
        if (request.getKey().equals("myfriendsposts")) {
            callback.onResult(context, ResultCodes.REQUEST_ERROR, request);
        }
    }

    @Override
    public void onResponse(WsRequest request, String response) {

        if (!tag.equals(request.getTag())) {
            return;
        }

        if (request.getKey().equals("myfriendsposts")) {
            org.syrenia.sdk.post.api.request.MyFriendsPostsRequest friendsRequest =
                    (org.syrenia.sdk.post.api.request.MyFriendsPostsRequest)request;

            // A failed parse passes the parser's own error code to onResult, and no list is
            // delivered.
            if (!friendsRequest.parseResponse(response)) {
                callback.onResult(context, friendsRequest.getErrorCode(), request);
            }
            else {
                if (!refresh) {
                    callback.onSuccess(context, friendsRequest.getPosts());
                }
                else {
                    callback.onRefreshed(context, friendsRequest.getPosts());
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
}
