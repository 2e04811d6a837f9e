/*
 * Fetches the terms text from the server, keeps it and hands it to a ResultCallback. The
 * constructor registers the handler with ListenerRegistry and initializes the SDK. send queues a
 * TermsRequest on RequestGate, and replies filtered by tag and the "terms" key arrive through
 * onResponse or onError. The callback must therefore be set first.
 */
package org.syrenia.sdk.post.handler.impl;

import android.content.Context;

import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.misc.TermsRequest;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

public class TermsHandler extends BaseHandler implements ResponseListener {

    /**
     * Every TermsHandler instance shares this fixed class-name tag.
     */
    private String tag = TermsHandler.class.getSimpleName();
    private String terms;

    public TermsHandler(Context context) {
        super(context);
        ListenerRegistry.getInstance().replaceListener(tag, this);
        SdkInitializer.init(context);
    }

    public void send() {
        TermsRequest req = new TermsRequest(context);
        // Unlike the other handlers here, this request carries no username or token, only the tag.
        req.setTag(tag);
        RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).enqueue(req);
    }

    @Override
    public String getName() {
        return tag;
    }

    @Override
    public void onError(WsRequest req) {
        if (tag.equals(req.getTag()) && req.getKey().equals("terms")) {
            // Transport errors map to ResultCodes.serverError. Parse failures use the request's
            // own error code.
            callback.onResult(context, ResultCodes.serverError, req);
        }
    }

    @Override
    public void onResponse(WsRequest req, String response) {
        if (tag.equals(req.getTag()) && req.getKey().equals("terms")) {
            TermsRequest request = (TermsRequest) req;
            if (!request.parseResponse(response)) {
                callback.onResult(context, request.getErrorCode(), req);
            } else {
                // Terms are kept in terms and also passed to onSuccess.
                setTerms(request.getTerms());
                callback.onSuccess(context, request.getTerms());
            }
        }

    }

    public void setTerms(String terms) {
        this.terms = terms;
    }
}
