/*
 * Asks the server to shorten a URL and hands the result to a ResultCallback. Set the URL with
 * setOriginalUrl and set a callback, then call send. send queues a ShortUrlRequest with the
 * AppConfig credentials on RequestGate. The constructor has already registered the handler with
 * ListenerRegistry under a time-stamped tag. Replies that match that tag and the "shorturl" key go
 * to onResponse or onError, and cancel removes the registration.
 */
package org.syrenia.sdk.post.handler.impl;

import android.content.Context;

import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.misc.ShortUrlRequest;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

/**
 * This handler asks the server for a shortened version of an url
 */
public class ShortUrlHandler extends BaseHandler implements ResponseListener {
    /**
     * The millisecond timestamp keeps apart the tags of handlers created at different times, so
     * one handler does not react to another's reply.
     */
    private String tag = ShortUrlHandler.class.getSimpleName()
            + System.currentTimeMillis();
    private String originalUrl;
    private String shortUrl =null;

    public ShortUrlHandler(Context context) {
        super(context);
        ListenerRegistry.getInstance().replaceListener(tag, this);
        SdkInitializer.init(context);
    }

    public void send() {
        ShortUrlRequest req = new ShortUrlRequest(context);
        req.setUsername(AppConfig.getInstance(context).getUsername());
        req.setToken(AppConfig.getInstance(context).getToken());
        // originalUrl is sent as the URL to shorten; set it with setOriginalUrl before send.
        req.setOriginalUrl(originalUrl);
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
        // A transport error always reports ResultCodes.serverError, with the request as data.
        if (tag.equals(req.getTag()) && req.getKey().equals("shorturl")) {
            callback.onResult(context, ResultCodes.serverError, req);
        }
    }

    @Override
    public void onResponse(WsRequest req, String response) {
        if (tag.equals(req.getTag()) && req.getKey().equals("shorturl")) {
            ShortUrlRequest request = (ShortUrlRequest) req;
            // On a parse failure the request's error code goes to onResult. On success the short
            // URL is kept in shortUrl and also passed to onSuccess.
            if (!request.parseResponse(response)) {
                callback.onResult(context, request.getErrorCode(), req);
            } else {
                this.shortUrl = request.getShortUrl();
                callback.onSuccess(context, request.getShortUrl());
            }
        }

    }

    public void cancel() {
        ListenerRegistry.getInstance().removeListener(tag);
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }
}
