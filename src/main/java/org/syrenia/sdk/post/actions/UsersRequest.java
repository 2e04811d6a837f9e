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

/**
 * Searches users page by page. The tag is timestamped per instance.
 */
public class UsersRequest extends BaseHandler
        implements ResponseListener
{


    private int page;

    private String query;

    private String tag = UsersRequest.class.getSimpleName() + System.currentTimeMillis();



    
    /**
     * Set by each send and read when a reply arrives. With two sends in flight, the last value
     * decides how both replies are delivered.
     */
    private boolean more = false;

    
    public void resubscribe()
    {
        ListenerRegistry.getInstance().replaceListener(tag, this);    
    }


    /**
     * The query travels in the last-id field and page in the count field. Untouched, they are null
     * and 0.
     */
    public void sendUsers(boolean more)
    {
        this.more = more;
        
        org.syrenia.sdk.post.net.request.UsersRequest request = new org.syrenia.sdk.post.net.request.UsersRequest(context);

        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());
        request.setTag(tag);

        request.setRefresh(more);
        request.setCount(page);
        request.setLastId(query);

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
                callback.deliver(context, ResultCodes.ERROR, wsRequest);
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
                    // Parse failures pass the server's error code, not ResultCodes.ERROR.
                    callback.deliver(context, request.getErrorCode(), request);
                }
                else
                {


                    // false delivers a fresh list; true delivers a page to append.
                    if(!more)
                        callback.deliver(context, request.getUsers());
                    else
                        callback.deliverMore(context, request.getUsers());
                }
            }
            
            
        }
    }

    public void unsubscribe() {
        ListenerRegistry.getInstance().removeListener(tag);
    }


    public void setPage(int page) {
        this.page = page;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
