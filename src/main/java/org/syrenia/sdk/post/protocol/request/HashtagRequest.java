/*
 * Builds the POST request for the "hashtag" endpoint. The constructor sets the method, query and
 * key. createBody sends the auth and device JSON, the paging values count, lastId and refresh
 * inherited from the parent list request, and the hashtag given through setHashtag.
 */
package org.syrenia.sdk.post.protocol.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.request2.ShortPostListRequest;
import org.syrenia.sdk.wsclient.HttpMethod;

public class HashtagRequest extends ShortPostListRequest {

    private String hashtag;

    public HashtagRequest(Context ctx) {
        super(ctx);
        method = HttpMethod.POST;
        query = "hashtag";
        key = "hashtag";
    }

    @Override
    public String createBody() {


        JSONObject body = new JSONObject();
        try {
            body.put("auth", toUserJson());
            body.put("uagent", buildDeviceJson());
            body.put("count", getCount());
            body.put("lastId", getLastId());
            // refresh goes out as the number 1 or 0, not as a boolean.
            body.put("refresh", isRefresh() ? 1 : 0);
            body.put("hashtag", getHashtag());
            return body.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException while building yields null instead of a body.
        return null;
    }

    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

}
