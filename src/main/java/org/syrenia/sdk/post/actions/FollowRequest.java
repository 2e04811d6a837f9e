/*
 * Set the friend and a mode, then call sendFollow. It queues one request with the configured
 * username and token, the friend's id as the target and the mode as the status, tagged with this
 * instance's tag. Replies are handled only for this tag and the "follow" key. A transport error
 * reports ERROR and a server rejection reports the server's code, both with the friend. A success
 * updates two stores before onSuccess runs.
 */
package org.syrenia.sdk.post.actions;

import android.content.Context;

import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.core.store.EntityCache;
import org.syrenia.sdk.post.core.store.FriendStore;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

/**
 * Follows or unfollows one friend, updates the local friend store, and adjusts a count kept under
 * the configured username.
 */
public class FollowRequest extends BaseHandler
        implements ResponseListener
{


    /**
     * The millisecond suffix separates instances created at different times, so each acts only on
     * its own replies.
     */
    private String tag = FollowRequest.class.getSimpleName() + System.currentTimeMillis();



    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Compared with "follow" on success. Any other value is treated as an unfollow, which removes
     * the friend and subtracts one.
     */
    private String mode;

    private FriendEntity friend = null;

    public void sendFollow()
    {


        org.syrenia.sdk.post.net.request.FollowRequest request = new org.syrenia.sdk.post.net.request.FollowRequest(context);

        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());
        // The friend must be set before sending, because its id is read here.
        request.setFriendId(friend.getId());
        request.setStatus(mode);
        request.setTag(tag);
        RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).submit(request);
        
    }


    public FollowRequest(Context context) {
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
            if(wsRequest.getKey().equals("follow"))
            {
                callback.onResult(context, ResultCodes.ERROR, friend);
            }
        }
    }

    @Override
    public void onResponse(WsRequest wsRequest, String s) {
        if(tag.equals(wsRequest.getTag()))
        {

            if(wsRequest.getKey().equals("follow"))
            {
                org.syrenia.sdk.post.net.request.FollowRequest request = (org.syrenia.sdk.post.net.request.FollowRequest) wsRequest;

                if(!request.parseResponse(s))
                {
                    callback.onResult(context, request.getErrorCode(), friend);
                }
                else
                {


                    int value;
                    // Example: mode "follow" adds the friend and passes +1, while mode "unfollow"
                    // removes the friend by id and passes -1. A follow followed by an unfollow
                    // therefore leaves the count where it started.
                    if(getMode().equals("follow")) {

                        FriendStore.getInstance(context).addFriend(friend);
                        value = 1;
                    } else {
                        FriendStore.getInstance(context).removeFriend(friend.getId());
                        value = -1;
                    }




                    // The count is keyed by the configured username, so the configured user's
                    // count changes, not the friend's.
                    EntityCache.getInstance(context).addFollowsCount(AppConfig.getInstance(context).getUsername(), value);

                    // Both FriendStore and EntityCache are already updated when the callback runs.
                    callback.onSuccess(context, friend);
                }
            }
        }
    }

    public void unsubscribe() {
        ListenerRegistry.getInstance().removeListener(tag);
    }

    public void setFriend(FriendEntity friend) {
        this.friend = friend;
    }
}
