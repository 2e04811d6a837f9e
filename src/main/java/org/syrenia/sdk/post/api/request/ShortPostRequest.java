package org.syrenia.sdk.post.api.request;

import android.content.Context;

import org.syrenia.sdk.post.request2.ShortPostRequest2;
import org.syrenia.sdk.wsclient.HttpMethod;

/**
 * Overrides method, query and key after ShortPostRequest2's constructor has run.
 */
public class ShortPostRequest extends ShortPostRequest2 {

    public ShortPostRequest(Context context) {
        super(context);
        method = HttpMethod.POST;
        query = "shortpost";
        key = "shortpost";
    }
}
