/*
 * Builds a PUT request that deletes one short post by id and parses its reply. createBody sends
 * the stored credentials, device info and the post id. parseResponse records the type, error code,
 * message and request id, and returns true only when the code is PostEndpoints.SUCCESS_CODE and
 * the type is a known endpoint.
 */
package org.syrenia.sdk.post.api.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.wsclient.HttpMethod;

public class DeleteShortPostRequest extends ApiRequest {

    private int errorCode;
    private String type;
    private String errorMessage;

    private String postId;

    public DeleteShortPostRequest(Context context) {
        super(context);
        // This request uses PUT, unlike the list requests that use POST.
        method = HttpMethod.PUT;
        query = "delshortpost";
        key = "delshortpost";
    }

    @Override
    public void execute() {
        // The request key is "delshortpost#".
        requestKey = new StringBuilder(query).append("#").toString();
    }

    @Override
    public String createBody() {
        JSONObject jsonObject = new JSONObject();
        String body = null;
        try {
            jsonObject.put("auth", toUserJson());
            jsonObject.put("uagent", buildDeviceJson());
            // A null post id leaves the key out of the body, since org.json removes keys put with
            // null.
            jsonObject.put("postId", getPostId());

            body = jsonObject.toString();
        } catch (JSONException e) {
            // A JSON error leaves the body null.
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public String createQuery() {
        return query;
    }

    public boolean parseResponse(String rawData) {
        boolean isSuccess = false;
        try {
            JSONObject response = new JSONObject(rawData);
            this.type = response.getString("type");
            // Reading stops at the first missing key, which makes the method return false.
            errorCode = response.getInt("errcode");
            this.errorMessage = response.getString("errmsg");
            this.requestId = response.getString("id");

            // A success code alone is not enough; the type must also be a known endpoint.
            if (errorCode == PostEndpoints.SUCCESS_CODE && PostEndpoints.getInstance().indexOfEndpoint(type) > -1) {
                isSuccess = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return isSuccess;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
