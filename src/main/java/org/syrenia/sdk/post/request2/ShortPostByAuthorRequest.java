/*
 * Keeps ShortPostListRequest's body, request key and parsing, and changes only the endpoint to
 * "shortpostbyauthor".
 */
package org.syrenia.sdk.post.request2;

import android.content.Context;

import org.syrenia.sdk.wsclient.HttpMethod;

public class ShortPostByAuthorRequest extends ShortPostListRequest {

    public ShortPostByAuthorRequest(Context ctx) {
        super(ctx);
        method = HttpMethod.POST;
        query = "shortpostbyauthor";
        key = "shortpostbyauthor";
    }



}
