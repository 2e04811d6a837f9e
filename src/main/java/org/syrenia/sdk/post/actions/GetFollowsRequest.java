/*
 * Fetches one page of the users someone follows. When that someone is the configured user, it also
 * saves the page into the local friend store. Set limit, cursor and userId, then call
 * sendGetFollows(refresh), which queues a request under the tag with the configured credentials.
 * onResponse acts only for this tag and the "getfollows" key. A rejected reply returns the request
 * with the server's code, and an accepted one is stored where that applies and then delivered
 * through onSuccess or onRefreshed. onError reports ERROR.
 */
package org.syrenia.sdk.post.actions;

import android.content.Context;

import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.core.store.FriendStore;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

public class GetFollowsRequest extends BaseHandler
        implements ResponseListener
{


    private int limit;

    private String cursor;


    /**
     * Sent as the friend id. On success it is compared with the configured username to decide
     * whether the page is saved.
     */
    private String userId;

    /**
     * Unlike BlocklistRequest, GetFollowersRequest and UsersRequest, this tag has no timestamp
     * suffix. Every instance therefore shares it, and a reply to one instance's request passes the
     * tag check in every instance that receives it.
     */
    private String tag = GetFollowsRequest.class.getSimpleName();

    

    
    /**
     * Stored on each send and read when a reply arrives. If sends overlap, the later flag routes
     * both replies.
     */
    private boolean refresh = false;

    
    public void resubscribe()
    {
        ListenerRegistry.getInstance().replaceListener(tag, this);    
    }


    /**
     * Call setUserId first. The success path compares it against the configured username.
     */
    public void sendGetFollows(boolean refresh)
    {
        this.refresh = refresh;
        
        org.syrenia.sdk.post.net.request.GetFollowsRequest request = new org.syrenia.sdk.post.net.request.GetFollowsRequest(context);

        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());
        request.setTag(tag);

        request.setCount(limit);
        request.setRefresh(refresh);
        request.setLastId(cursor);
        // On success, this same userId field decides whether the page reaches FriendStore.
        request.setFriendId(userId);

        RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).submit(request);
    }

    
    public GetFollowsRequest(Context context) {
        super(context);

        ListenerRegistry.getInstance().replaceListener(tag, this);

        SdkInitializer.init(context);
    }

    public void onMessage(String s) {
    }

    @Override
    public String getName() {
        return tag;
    }

    @Override
    public void onError(WsRequest wsRequest) {
        if(tag.equals(wsRequest.getTag()))
        {
            if(wsRequest.getKey().equals("getfollows"))
            {
                callback.onResult(context, ResultCodes.ERROR, wsRequest);
            }
        }
    }

    @Override
    public void onResponse(WsRequest wsRequest, String s) {
        if(tag.equals(wsRequest.getTag()))
        {

            if(wsRequest.getKey().equals("getfollows"))
            {
                org.syrenia.sdk.post.net.request.GetFollowsRequest request = (org.syrenia.sdk.post.net.request.GetFollowsRequest) wsRequest;

                if(!request.parseResponse(s))
                {
                    callback.onResult(context, request.getErrorCode(), request);
                }
                else
                {
                    //  write follows to store
                    if((request.getFollows() != null)
                            && (request.getFollows().size() > 0)
                            && (getUserId().equals(AppConfig.getInstance(context).getUsername()))) {
                        // Example: if userId equals the configured username and three follows come
                        // back, all three are stored. An empty or null list, or another user's id,
                        // stores nothing.
                        FriendStore.getInstance(context).addFriends(request.getFollows());
                    }
                

                    // The store is written before delivery. false delivers a loaded page; true
                    // delivers the newer entries of a refresh.
                    if(!refresh)
                        callback.onSuccess(context, request.getFollows());
                    else
                        callback.onRefreshed(context, request.getFollows());
                    
                }
            }
            
            
        }
    }

    /**
     * Removes the tag registered by the constructor or by resubscribe.
     */
    public void unsubscribe() {
        ListenerRegistry.getInstance().removeListener(tag);
    }


    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
