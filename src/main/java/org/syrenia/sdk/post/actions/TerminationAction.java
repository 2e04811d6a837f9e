/*
 * Asks the server to terminate the signed-in account, using the stored username and token. The
 * request carries this instance's tag, and the answer returns through onResponse or onError, which
 * ignore anything whose tag or "termination" key differs. Success reports a null value; failure
 * reports a code and the request.
 */
package org.syrenia.sdk.post.actions;

import android.content.Context;

import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.request3.TerminationRequest;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

public class TerminationAction extends BaseHandler implements ResponseListener {

    private String tag;

    public TerminationAction(Context context) {
        super(context);
        // The class name plus creation time gives each instance its own listener name.
        tag = TerminationAction.class.getSimpleName() + System.currentTimeMillis();
        ListenerRegistry.getInstance().replaceListener(tag, this);
        SdkInitializer.init(context);
    }

    public void submitTermination(){
        // Only the credentials and the tag are sent; there is no other input to set.
        TerminationRequest request = new TerminationRequest(context);
        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());
        request.setTag(tag);
        RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).submit(request);
    }

    public void onEmptyResponse(String key) {

    }

    @Override
    public String getName() {
        return tag;
    }

    @Override
    public void onError(WsRequest request) {
        if (tag.equals(request.getTag()) && request.getKey().equals("termination")) {
            // Transport errors report ResultCodes.FAILURE, while parse failures below pass the
            // server's code.
            callback.onResult(context, ResultCodes.FAILURE, request);
        }
    }

    @Override
    public void onResponse(WsRequest request, String response) {
        if (tag.equals(request.getTag()) && request.getKey().equals("termination")) {
            TerminationRequest terminationRequest = (TerminationRequest) request;
            if (!terminationRequest.parseResponse(response)) {
                callback.onResult(context, terminationRequest.getErrorCode(), request);
            } else {
                // The success callback gets null because the response carries no data the caller
                // needs.
                callback.onSuccess(context, null);
            }
        }
    }

    /**
     * Not called by either handler; callers must remove the listener themselves.
     */
    public void unregister() {
        ListenerRegistry.getInstance().removeListener(tag);
    }
}
