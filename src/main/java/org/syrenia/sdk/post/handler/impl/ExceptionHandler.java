/*
 * Sends an error report to the server and passes the reply to a ResultCallback. The constructor
 * registers the handler with ListenerRegistry under its tag and initializes the SDK. send builds
 * an ExceptionRequest from the AppConfig credentials, the message and details, and the current
 * network label, then queues it through RequestGate. Replies are filtered by tag and the
 * "exception" key, and the callback is called without a null check, so setCallback must come
 * before a reply arrives.
 */
package org.syrenia.sdk.post.handler.impl;

import android.content.Context;

import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.misc.ExceptionRequest;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

public class ExceptionHandler extends BaseHandler implements ResponseListener {

    /**
     * The creation time in milliseconds gives instances made at different times distinct tags, so
     * each one acts only on its own replies.
     */
    private String tag = ExceptionHandler.class.getSimpleName() + System.currentTimeMillis();
    private String message;
    private String details;

    public ExceptionHandler(Context context) {
        super(context);
        ListenerRegistry.getInstance().replaceListener(tag, this);
        SdkInitializer.init(context);
    }

    public void send() {
        ExceptionRequest req = new ExceptionRequest(context);
        req.setUsername(AppConfig.getInstance(context).getUsername());
        req.setToken(AppConfig.getInstance(context).getToken());
        req.setText(message);
        // The details string goes out in the request's package name field.
        req.setPackageName(details);
        req.setNetwork(NetworkUtils.describeNetworkType(NetworkUtils
                .getNetworkType(context)));
        req.setTag(tag);
        RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).enqueue(req);
    }

    public void onCancel(String reason) {
    }

    @Override
    public String getName() {
        return tag;
    }

    @Override
    public void onError(WsRequest req) {
        if (tag.equals(req.getTag())
                && req.getKey().equals("exception")) {
            // A transport error is always reported as ResultCodes.serverError, with the request as
            // data.
            callback.onResult(context, ResultCodes.serverError, req);
        }

    }

    @Override
    public void onResponse(WsRequest req, String response) {
        if (tag.equals(req.getTag())
                && req.getKey().equals("exception")) {
            ExceptionRequest request = (ExceptionRequest) req;
            // A reply that fails to parse yields the request's own error code. A parsed reply
            // yields onSuccess with null data.
            if (!request.parseResponse(response)) {
                callback.onResult(context, request.getErrorCode(), req);
            } else {
                callback.onSuccess(context, null);
            }

        }

    }

    public void cancel() {
        ListenerRegistry.getInstance().removeListener(tag);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
