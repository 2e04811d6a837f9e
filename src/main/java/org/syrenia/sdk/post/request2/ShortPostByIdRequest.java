/*
 * Requests one or more posts by their ids, reusing ShortPostListRequest for everything except the
 * endpoint and the body.
 */
package org.syrenia.sdk.post.request2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.wsclient.HttpMethod;

/**
 * 
 * API che restituisce uno o più post a partire dai loro id
 * 
 * */
public class ShortPostByIdRequest extends ShortPostListRequest {
    private ArrayList<String> postIds;

    public ShortPostByIdRequest(Context ctx) {
        super(ctx);
        method = HttpMethod.POST;
        query = "shortpostbyid";
        key = "shortpostbyid";
    }

    @Override
    public String createBody() {

        JSONObject body = new JSONObject();
        try {
            body.put("auth", toUserJson());
            body.put("uagent", buildDeviceJson());
            // The list passed to setPostIds goes out as a JSON array under the singular key
            // "postId", for example ["a","b"].
            body.put("postId", new JSONArray(postIds));
            return body.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setPostIds(ArrayList<String> listOfId) {
        // The field holds the caller's list itself, so changes the caller makes before the body is
        // built are sent.
        this.postIds = listOfId;
    }

}
