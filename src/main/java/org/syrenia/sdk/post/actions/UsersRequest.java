/*
 * Loads a page of users from the server. Set limit and cursor, then call sendUsers(refresh), which
 * queues a request under this instance's tag with the configured username and token. onResponse
 * acts only for this tag and the "users" key. A rejected reply returns the request with the
 * server's code, and an accepted one delivers the parsed users through onSuccess or onRefreshed
 * without writing anything locally. onError reports ERROR with the request.
 */
package org.syrenia.sdk.post.actions;

import android.content.Context;

import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

public class UsersRequest extends BaseHandler
        implements ResponseListener
{


    private int limit;

    private String cursor;

    /**
     * The millisecond suffix separates instances created at different times, so each acts only on
     * its own replies.
     */
    private String tag = UsersRequest.class.getSimpleName() + System.currentTimeMillis();



    
    /**
     * Saved on each send and read at reply time, so the latest send's flag governs any reply still
     * outstanding.
     */
    private boolean refresh = false;

    
    /**
     * Registers again under the same tag, so the instance can be reused after unsubscribe.
     */
    public void resubscribe()
    {
        ListenerRegistry.getInstance().replaceListener(tag, this);    
    }


    /**
     * The cursor travels in the last-id field and limit in the count field. Untouched, they are null
     * and 0.
     */
    public void sendUsers(boolean refresh)
    {
        this.refresh = refresh;
        
        org.syrenia.sdk.post.net.request.UsersRequest request = new org.syrenia.sdk.post.net.request.UsersRequest(context);

        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());
        request.setTag(tag);

        request.setRefresh(refresh);
        request.setCount(limit);
        request.setLastId(cursor);

        RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).submit(request);
    }

    
    public UsersRequest(Context context) {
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
            if(wsRequest.getKey().equals("users"))
            {
                callback.onResult(context, ResultCodes.ERROR, wsRequest);
            }
        }
    }

    @Override
    public void onResponse(WsRequest wsRequest, String s) {
        if(tag.equals(wsRequest.getTag()))
        {

            if(wsRequest.getKey().equals("users"))
            {
                org.syrenia.sdk.post.net.request.UsersRequest request = (org.syrenia.sdk.post.net.request.UsersRequest) wsRequest;

                if(!request.parseResponse(s))
                {
                    // On rejection, the request object is returned rather than a list.
                    callback.onResult(context, request.getErrorCode(), request);
                }
                else
                {


                    // false delivers a loaded page; true delivers the newer entries of a refresh.
                    if(!refresh)
                        callback.onSuccess(context, request.getUsers());
                    else
                        callback.onRefreshed(context, request.getUsers());
                }
            }
            
            
        }
    }

    /**
     * Removes the registration made by the constructor or by resubscribe.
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
}
