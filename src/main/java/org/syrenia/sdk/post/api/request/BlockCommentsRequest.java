/*
 * Builds a request that sets the comment status of one post and parses its reply. createBody sends
 * credentials, device info, the post id and the status string. parseResponse fills the error code,
 * message, type and request id, and returns true only for the success code together with a type
 * known to PostEndpoints.
 */
package org.syrenia.sdk.post.api.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.wsclient.HttpMethod;

public class BlockCommentsRequest extends ApiRequest {

    private int errorCode;
    private String type;
    private String errorMessage;

    private String postId;
    private String status;

    public BlockCommentsRequest(Context context) {
        super(context);
        method = HttpMethod.POST;
        query = "block_comments";
        key = "block_comments";
    }

    @Override
    public void execute() {
        // The request key is the query plus "#", giving "block_comments#".
        requestKey = new StringBuilder(query).append("#").toString();
    }

    @Override
    public String createBody() {
        JSONObject jsonObject = new JSONObject();
        String body = null;
        try {
            jsonObject.put("auth", toUserJson());
            jsonObject.put("uagent", buildDeviceJson());
            jsonObject.put("postId", getPostId());
            // The value comes from getStatusName, which returns the status field as set; a null
            // status drops the key from the body.
            jsonObject.put("status", getStatusName());

            body = jsonObject.toString();
        } catch (JSONException e) {
            // A JSON error is printed and null is returned as the body.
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
            // Here errcode is read before type, so a reply without "type" still records its error
            // code before the parse fails.
            errorCode = response.getInt("errcode");
            this.errorMessage = response.getString("errmsg");
            this.type = response.getString("type");
            this.requestId = response.getString("id");

            // False is returned on any missing field, unknown type or non-success code.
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

    public String getStatusName() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
