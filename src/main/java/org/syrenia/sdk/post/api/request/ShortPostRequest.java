package org.syrenia.sdk.post.api.request;

import android.content.Context;

import org.syrenia.sdk.post.request2.ShortPostListRequest;
import org.syrenia.sdk.wsclient.HttpMethod;

/**
 * Overrides method, query and key after ShortPostListRequest's constructor has run.
 */
public class ShortPostRequest extends ShortPostListRequest {

    public ShortPostRequest(Context context) {
        super(context);
        method = HttpMethod.POST;
        query = "shortpost";
        key = "shortpost";
    }
}
