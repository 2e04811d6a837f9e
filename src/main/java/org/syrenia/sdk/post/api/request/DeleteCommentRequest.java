/*
 * Builds a PUT request that deletes one comment by id and parses its reply. createBody sends the
 * stored credentials, device info and the comment id. parseResponse records the type, error code,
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

public class DeleteCommentRequest extends ApiRequest {

    private int errorCode;
    private String type;
    private String errorMessage;

    private String commentId;

    public DeleteCommentRequest(Context context) {
        super(context);
        // This request uses PUT, unlike the list requests that use POST.
        method = HttpMethod.PUT;
        query = "delcomment";
        key = "delcomment";
    }

    @Override
    public void execute() {
        // The request key is "delcomment#".
        requestKey = new StringBuilder(query).append("#").toString();
    }

    @Override
    public String createBody() {
        JSONObject jsonObject = new JSONObject();
        String body = null;
        try {
            jsonObject.put("auth", toUserJson());
            jsonObject.put("uagent", buildDeviceJson());
            // A null id removes the key from the body under org.json's put rules.
            jsonObject.put("commentId", getCommentId());

            body = jsonObject.toString();
        } catch (JSONException e) {
            // On a JSON error the stack trace is printed and null is returned.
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
            // A missing key throws and stops reading, so later fields keep their earlier values.
            errorCode = response.getInt("errcode");
            this.errorMessage = response.getString("errmsg");
            this.requestId = response.getString("id");

            // Both conditions are required; a success code with an unknown type still gives false.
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

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
