package org.syrenia.sdk.post.request2;

import android.content.Context;

import org.syrenia.sdk.wsclient.HttpMethod;

/**
 * Overrides method, query and key after PostListRequest's constructor has run.
 */
public class ShortPostRequest extends PostListRequest {

    public ShortPostRequest(Context context) {
        super(context);
        method = HttpMethod.POST;
        query = "shortpost";
        key = "shortpost";
    }
}
