/*
 * Posts a new comment on a post to the "newcomment" endpoint and reads the new comment's id from
 * the reply. The caller sets text and postId, and the body adds them, with latitude and longitude,
 * to the user and device JSON. parseResponse records the header fields and commentId and decides
 * success from the error code and the reply type.
 */
package org.syrenia.sdk.post.protocol.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.wsclient.HttpMethod;

public class NewCommentRequest extends ApiRequest {


    // metodo manager
    private String type;
    private int errorCode;
    private String errorMessage;
    /**
     * Set by parseResponse from the reply's "commentId".
     */
    private String commentId;

    // parametri da passare in post
    private String text;
    private String postId;
    /**
     * Latitude and longitude start as empty strings, so the body sends "" for both keys.
     */
    private String latitude;
    private String longitude;

    public NewCommentRequest(Context ctx) {
        super(ctx);
        latitude = "";
        longitude = "";
        method = HttpMethod.POST;
        query = "newcomment";
        key = "newcomment";

    }

    @Override
    public void execute() {
        // The key includes postId, for example "newcomment#p1".
        super.requestKey = query + "#" + postId;

    }

    public int getErrorCode() {
        return errorCode;

    }

    @Override
    public String createBody() {

        JSONObject body = new JSONObject();
        try {
            body.put("auth", toUserJson());
            body.put("uagent", buildDeviceJson());
            body.put("text", getText());
            body.put("postId", getPostId());
            body.put("latitude", getLatitude());
            body.put("longitude", getLongitude());
            return body.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String createQuery() {
        return query;

    }

    /**
     * Fields are read in order, and each getString throws if its key is missing. So a reply with
     * the success code but no "commentId" returns false, although errorCode and the fields before
     * it are already updated. Success needs errcode equal to SUCCESS_CODE and a type that
     * PostEndpoints.indexOfEndpoint finds.
     */
    public boolean parseResponse(String response) {
        boolean ok = false;
        JSONObject json = null;
        try {
            json = new JSONObject(response);
            type = json.getString("type");
            errorCode = json.getInt("errcode");
            errorMessage = json.getString("errmsg");
            requestId = (json.getString("id"));
            commentId = json.getString("commentId");
            if ((errorCode == PostEndpoints.SUCCESS_CODE) &&
                PostEndpoints.getInstance().indexOfEndpoint(type) > -1) {
                ok = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return ok;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

}
