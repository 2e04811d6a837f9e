/*
 * Blocks or unblocks one friend on the server and mirrors the outcome in the local entity cache.
 * Set the friend and a mode, then call sendBlock, which queues a request under this instance's tag
 * with the configured username and token. The reply comes back through onResponse or onError. Both
 * act only for this tag and the "block" key, and both report the friend through the callback.
 */
package org.syrenia.sdk.post.actions;

import android.content.Context;

import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.core.store.EntityCache;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

public class BlockRequest extends BaseHandler
        implements ResponseListener
{


    /**
     * The creation time in milliseconds is appended, so instances created in different
     * milliseconds get different tags and ignore each other's replies.
     */
    private String tag = BlockRequest.class.getSimpleName() + System.currentTimeMillis();



    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }


    /**
     * Sent as the request status. On success, "block" sets the cache flag and any other value
     * clears it.
     */
    private String mode;

    private FriendEntity friend = null;

    public void sendBlock()
    {
        org.syrenia.sdk.post.net.request.BlockRequest request = new org.syrenia.sdk.post.net.request.BlockRequest(context);

        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());
        // The friend must be set before sending, because its id is the target.
        request.setFriendId(friend.getId());
        request.setStatus(mode);
        request.setTag(tag);
        RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).submit(request);
        
    }


    public BlockRequest(Context context) {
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
            if(wsRequest.getKey().equals("block"))
            {
                // On a transport error, the friend is passed back rather than the request.
                callback.onResult(context, ResultCodes.ERROR, friend);
            }
        }
    }

    @Override
    public void onResponse(WsRequest wsRequest, String s) {
        if(tag.equals(wsRequest.getTag()))
        {

            if(wsRequest.getKey().equals("block"))
            {
                org.syrenia.sdk.post.net.request.BlockRequest request = (org.syrenia.sdk.post.net.request.BlockRequest) wsRequest;

                if(!request.parseResponse(s))
                {
                    // A rejected reply passes the server's error code instead of
                    // ResultCodes.ERROR.
                    callback.onResult(context, request.getErrorCode(), friend);
                }
                else
                {

                    // The cache changes only after the server accepts the request, and before
                    // onSuccess, so the callback already sees the new flag.
                    if(getMode().equals("block"))
                        EntityCache.getInstance(context).setFlagged(friend.getId(), true);
                    else
                        EntityCache.getInstance(context).setFlagged(friend.getId(), false);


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
