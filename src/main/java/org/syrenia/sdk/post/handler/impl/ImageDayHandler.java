/*
 * Fetches the image-of-the-day URL, stores it and loads the picture into the bitmap cache ahead of
 * use. The constructor registers the handler with ListenerRegistry under a time-stamped tag and
 * initializes the SDK. send queues an ImageDayRequest on RequestGate, and the reply returns
 * through onResponse or onError, filtered by that tag and the "imageday" key. The callback is
 * called without a null check, so it must be set before the reply arrives.
 */
package org.syrenia.sdk.post.handler.impl;

import android.content.Context;

import me.belrirex.microblog.R;

import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.image.BitmapCache;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.prefs.UserPreferences;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.misc.ImageDayRequest;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

/**
 * Requests the image of the day and preloads it into memory.
 */
public class ImageDayHandler extends BaseHandler implements ResponseListener {

    private String tag = ImageDayHandler.class.getSimpleName() + System.currentTimeMillis();
    // The day image's fallback, as the screens use for the same image (type 2).
    private int fallbackResource = R.drawable.bg;

    public ImageDayHandler(Context context) {
        super(context);
        ListenerRegistry.getInstance().replaceListener(tag, this);
        SdkInitializer.init(context);
    }

    public void send() {
        ImageDayRequest req = new ImageDayRequest(context);
        // Username and token come from AppConfig's username and token, read at send time.
        req.setUsername(AppConfig.getInstance(context).getUsername());
        req.setToken(AppConfig.getInstance(context).getToken());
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
                && req.getKey().equals("imageday")) {
            // Transport errors are reported with code -1 rather than a ResultCodes constant.
            callback.onResult(context, -1, req);
        }

    }

    @Override
    public void onResponse(WsRequest req, String response) {
        if (tag.equals(req.getTag())
                && req.getKey().equals("imageday")) {
            ImageDayRequest request = (ImageDayRequest) req;
            if (!request.parseResponse(response)) {
                callback.onResult(context, request.getErrorCode(), req);
            } else { // output from image day request was successful
                String imageUrl = request.getImageUrl();
                // A null, empty or whitespace-only URL such as "  " skips both the saving and the
                // preloading. onSuccess still runs below with that same value.
                if (imageUrl != null && imageUrl.trim().length() > 0) {
                    // The URL is saved to UserPreferences before the preload, which goes through
                    // BitmapCache under this handler's tag with the drawable fallback.
                    UserPreferences.getInstance(context).saveImageDay(imageUrl);
                    // now preload image
                    BitmapCache.getInstance(context).loadBitmapWithFallback(imageUrl,tag, "bg",fallbackResource, 2);
                }
                callback.onSuccess(context, request.getImageUrl());
            }

        }

    }

    /**
     * This only unregisters the listener, so the handler stops receiving replies. The request
     * already queued is not touched here.
     */
    public void cancel() {
        ListenerRegistry.getInstance().removeListener(tag);
    }
}
