/*
 * Sends user feedback text to the server and reports the outcome to a ResultCallback. The
 * constructor registers the handler with ListenerRegistry and initializes the SDK. send packs the
 * AppConfig credentials, the message from setMessage and the current network label into a
 * FeedbackRequest and queues it on RequestGate. Replies come back through onResponse or onError,
 * filtered by tag and the "feedback" key. The callback is used there without a null check, so it
 * must be set before send.
 */
package org.syrenia.sdk.post.handler.impl;

import android.content.Context;

import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.misc.FeedbackRequest;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

public class FeedbackHandler extends BaseHandler implements ResponseListener {

    /**
     * The tag is the bare class name, with no timestamp, so every FeedbackHandler instance
     * registers and filters under the same string.
     */
    private String tag = FeedbackHandler.class.getSimpleName();
    private String message;

    public FeedbackHandler(Context context) {
        super(context);

        ListenerRegistry.getInstance().replaceListener(tag, this);

        SdkInitializer.init(context);
    }

    public void send() {
        FeedbackRequest req = new FeedbackRequest(context);
        req.setUsername(AppConfig.getInstance(context).getUsername());
        req.setToken(AppConfig.getInstance(context).getToken());
        req.setText(message);
        req.setNetwork(NetworkUtils.describeNetworkType(NetworkUtils.getNetworkType(context)));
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
        if (tag.equals(req.getTag()) && req.getKey().equals("feedback")) {
            // Transport errors map to ResultCodes.serverError. Parse failures in onResponse pass
            // the request's own error code instead.
            callback.onResult(context, ResultCodes.serverError, req);
        }

    }

    @Override
    public void onResponse(WsRequest req, String response) {
        if (tag.equals(req.getTag()) && req.getKey().equals("feedback")) {
            FeedbackRequest request = (FeedbackRequest) req;
            if (!request.parseResponse(response)) {
                callback.onResult(context, request.getErrorCode(), req);
            } else {
                callback.onSuccess(context, null);
            }

        }

    }

    public void setMessage(String message) {
        this.message = message;
    }
}
