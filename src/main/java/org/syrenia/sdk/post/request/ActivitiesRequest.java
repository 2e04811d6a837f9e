/*
 * Builds and queues a paged activities request, then routes its reply to the inherited callback.
 * The constructor registers the instance in the listener registry under a tag made of the class
 * name and the creation time in milliseconds, and every outgoing request carries that tag. Replies
 * come back through onResponse or onError. Both drop anything with another tag, then check the key
 * before acting. Call setPageSize and setLastId before sendRequest, because both are read at send
 * time.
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

public class ActivitiesRequest extends BaseHandler implements ResponseListener {

    private String tag;
    private String lastId;
    /**
     * Defaults to 0 until setPageSize is called, and is passed to each request when it is built.
     */
    private int pageSize;
    private boolean refresh = false;

    public ActivitiesRequest(Context context) {
        super(context);

        // getName returns this same string, so the registry key and the tag on outgoing requests
        // match. The tag check passes only for requests this instance tagged, unless two instances
        // were created in the same millisecond.
        this.tag = ActivitiesRequest.class.getName() + System.currentTimeMillis();

        ListenerRegistry.getInstance().replaceListener(tag, this);

        SdkInitializer.init(context);
    }

    public void register() {
        // Puts this instance back under the existing tag, for example after the registry entry was
        // replaced or removed elsewhere. No new tag is made.
        ListenerRegistry.getInstance().replaceListener(tag, this);
    }

    public void sendRequest(boolean refresh) {
        // The flag is kept for the reply. Its value when the reply arrives picks onSuccess (false)
        // or onRefreshed (true). A second send before the first reply therefore changes how the
        // first reply is delivered.
        this.refresh = refresh;

        org.syrenia.sdk.post.api.request.ActivitiesRequest request = new org.syrenia.sdk.post.api.request.ActivitiesRequest(context);
        // Username and token are read from the configuration on every send, so a change there
        // applies to the next request.
        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());
        request.setTag(tag);
        // The page size is sent as the count, and the same flag goes out as the refresh flag.
        request.setCount(this.pageSize);
        request.setLastId(this.lastId);
        request.setRefresh(refresh);

        RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).enqueue(request);
    }

    @Override
    public String getName() {
        return this.tag;
    }

    @Override
    public void onError(WsRequest request) {

        // Requests tagged by any other handler are ignored, so this handler never reports
        // another's failure.
        if (!tag.equals(request.getTag())) {
            return;
        }

        // onError gets no response text to parse, so only the fixed REQUEST_ERROR code is
        // reported.
        if (request.getKey().equals("activities")) {
            callback.onResult(context, ResultCodes.REQUEST_ERROR, request);
        }
    }

    @Override
    public void onResponse(WsRequest request, String response) {

        if (!tag.equals(request.getTag())) {
            return;
        }

        // The key is checked before the cast, so a request of another kind carrying this tag is
        // skipped rather than cast.
        if (request.getKey().equals("activities")) {
            org.syrenia.sdk.post.api.request.ActivitiesRequest activitiesRequest =
                    (org.syrenia.sdk.post.api.request.ActivitiesRequest)request;

            // A failed parse sends the request's own error code to onResult, and no list is
            // delivered.
            if (!activitiesRequest.parseResponse(response)) {
                callback.onResult(context, activitiesRequest.getErrorCode(), request);
            }
            else {
                if (!refresh) {
                    callback.onSuccess(context, activitiesRequest.getActivities());
                }
                else {
                    callback.onRefreshed(context, activitiesRequest.getActivities());
                }
            }
        }
    }

    public void setPageSize(int value) {
        this.pageSize = value;
    }

    /**
     * Paging cursor, null until set. sendRequest does not clear it, so it must be updated before
     * each next page.
     */
    public void setLastId(String lastId) {
        this.lastId = lastId;
    }
}
